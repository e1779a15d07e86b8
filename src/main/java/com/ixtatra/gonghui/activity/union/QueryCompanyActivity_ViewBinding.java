/*
 * Binds QueryCompanyActivity's views by id and wires the back row, the right header text and the
 * confirm button to the activity's onClick through debouncing listeners. Each of those three views
 * is also kept here, so that unbind(), which may run only once, can detach its listener after
 * nulling the activity's fields.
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

public class QueryCompanyActivity_ViewBinding implements Unbinder {
  private QueryCompanyActivity target;

  private View backRlView;

  /**
   * text_right is both an activity field and a click target, so it is also stored here for
   * listener removal.
   */
  private View textRightView;

  private View btnQueryOkView;

  @UiThread
  public QueryCompanyActivity_ViewBinding(QueryCompanyActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QueryCompanyActivity_ViewBinding(final QueryCompanyActivity target, View source) {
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
    // findRequiredView throws IllegalStateException if text_right is absent, and castView throws
    // if it is not a TextView.
    view = Utils.findRequiredView(source, R.id.text_right, "field 'text_right' and method 'onClick'");
    target.text_right = Utils.castView(view, R.id.text_right, "field 'text_right'", TextView.class);
    textRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edit_query_name = Utils.findRequiredViewAsType(source, R.id.edit_query_name, "field 'edit_query_name'", EditText.class);
    // btn_query_ok is only a click target and has no activity field, so this binding holds the
    // only reference to it.
    view = Utils.findRequiredView(source, R.id.btn_query_ok, "method 'onClick'");
    btnQueryOkView = view;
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
    QueryCompanyActivity target = this.target;
    // A second unbind() throws here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_rl = null;
    target.text_title_center = null;
    target.text_right = null;
    target.edit_query_name = null;

    // Setting each listener to null removes the view's reference to the anonymous listener and,
    // through it, to the activity.
    backRlView.setOnClickListener(null);
    backRlView = null;
    textRightView.setOnClickListener(null);
    textRightView = null;
    btnQueryOkView.setOnClickListener(null);
    btnQueryOkView = null;
  }
}
