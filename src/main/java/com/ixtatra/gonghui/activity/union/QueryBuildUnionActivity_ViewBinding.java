/*
 * Binds QueryBuildUnionActivity's header views and its two input fields by id. Clicks on the back
 * row and the query button go through debouncing listeners to the activity's onClick. The
 * clickable views are held here so that unbind(), allowed only once, can remove their listeners
 * after nulling the activity's fields.
 */
package com.ixtatra.gonghui.activity.union;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtatra.gonghui.R;

public class QueryBuildUnionActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(); a null value marks the binding as already released.
   */
  private QueryBuildUnionActivity target;

  private View backRlView;

  private View btnQueryUnionView;

  @UiThread
  public QueryBuildUnionActivity_ViewBinding(QueryBuildUnionActivity target) {
    // Uses the decor view as the root, so each id below must exist in the inflated layout or
    // construction throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QueryBuildUnionActivity_ViewBinding(final QueryBuildUnionActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_rl, "field 'back_rl' and method 'onClick'");
    target.back_rl = Utils.castView(view, R.id.back_rl, "field 'back_rl'", RelativeLayout.class);
    backRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.text_title_center = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'text_title_center'", TextView.class);
    target.text_right = Utils.findRequiredViewAsType(source, R.id.text_right, "field 'text_right'", TextView.class);
    target.edit_query_num = Utils.findRequiredViewAsType(source, R.id.edit_query_num, "field 'edit_query_num'", EditText.class);
    target.edit_query_phone = Utils.findRequiredViewAsType(source, R.id.edit_query_phone, "field 'edit_query_phone'", EditText.class);
    // The query button has no activity field; it is looked up only to attach the listener, and is
    // kept in btnQueryUnionView for unbind().
    view = Utils.findRequiredView(source, R.id.btn_query_union, "method 'onClick'");
    btnQueryUnionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QueryBuildUnionActivity target = this.target;
    // Guards against a second unbind(), which would otherwise dereference listener views that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_rl = null;
    target.text_title_center = null;
    target.text_right = null;
    target.edit_query_num = null;
    target.edit_query_phone = null;

    // Detaching the listeners removes the views' reference to the listeners and, through them, to
    // the activity.
    backRlView.setOnClickListener(null);
    backRlView = null;
    btnQueryUnionView.setOnClickListener(null);
    btnQueryUnionView = null;
  }
}
