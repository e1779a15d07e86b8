/*
 * Connects QueryUnionActivity's annotated fields to views in its layout and routes clicks on the
 * back area and on the query button to its onClick. The constructor looks up each view by id and
 * casts it. It keeps the two clickable views in fields so that unbind can detach their listeners.
 * unbind undoes all of this and may run only once per binding.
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

public class QueryUnionActivity_ViewBinding implements Unbinder {
  private QueryUnionActivity target;

  private View backRlView;

  private View btnQueryUnionView;

  @UiThread
  public QueryUnionActivity_ViewBinding(QueryUnionActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QueryUnionActivity_ViewBinding(final QueryUnionActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception that names the field and method when the id is absent
    // from the layout, rather than leaving the field null.
    view = Utils.findRequiredView(source, R.id.back_rl, "field 'back_rl' and method 'onClick'");
    target.back_rl = Utils.castView(view, R.id.back_rl, "field 'back_rl'", RelativeLayout.class);
    backRlView = view;
    // The debouncing listener drops a click that comes too soon after another before handing it to
    // onClick, and the activity then applies its own AntiShakeUtils check.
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
    // btn_query_union has no field in the activity, so the view is kept only here so that its
    // listener can be removed later.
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
    QueryUnionActivity target = this.target;
    // Clearing target before the fields makes a second call throw here instead of running the
    // teardown again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_rl = null;
    target.text_title_center = null;
    target.text_right = null;
    target.edit_query_num = null;
    target.edit_query_phone = null;

    // Removing the listeners drops the hold that the anonymous classes keep on the activity
    // through target.
    backRlView.setOnClickListener(null);
    backRlView = null;
    btnQueryUnionView.setOnClickListener(null);
    btnQueryUnionView = null;
  }
}
