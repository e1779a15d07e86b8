/*
 * Binds ResultUnionActivity's eleven annotated view fields to views in its layout and forwards
 * clicks on the back area to its onClick. Every view is required, so a layout missing any of these
 * ids fails in the constructor rather than later. unbind reverses the work and must not be called
 * twice.
 */
package com.ixtatra.gonghui.activity.union;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtatra.gonghui.R;

public class ResultUnionActivity_ViewBinding implements Unbinder {
  private ResultUnionActivity target;

  private View backRlView;

  @UiThread
  public ResultUnionActivity_ViewBinding(ResultUnionActivity target) {
    // Searches from the window's decor view, so the content view has to be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResultUnionActivity_ViewBinding(final ResultUnionActivity target, View source) {
    this.target = target;

    View view;
    // The same back_rl view fills the field and receives the listener. It is kept in backRlView
    // because unbind needs it after the target's field has been cleared.
    view = Utils.findRequiredView(source, R.id.back_rl, "field 'back_rl' and method 'onClick'");
    target.back_rl = Utils.castView(view, R.id.back_rl, "field 'back_rl'", RelativeLayout.class);
    backRlView = view;
    // The debouncing wrapper suppresses a second click that comes too soon after the first, before
    // the activity's own AntiShakeUtils check runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.text_title_center = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'text_title_center'", TextView.class);
    target.text_right = Utils.findRequiredViewAsType(source, R.id.text_right, "field 'text_right'", TextView.class);
    target.text_id_num = Utils.findRequiredViewAsType(source, R.id.text_id_num, "field 'text_id_num'", TextView.class);
    target.text_phone_num = Utils.findRequiredViewAsType(source, R.id.text_phone_num, "field 'text_phone_num'", TextView.class);
    target.text_into_time = Utils.findRequiredViewAsType(source, R.id.text_into_time, "field 'text_into_time'", TextView.class);
    target.text_state = Utils.findRequiredViewAsType(source, R.id.text_state, "field 'text_state'", TextView.class);
    target.lay_no_data = Utils.findRequiredViewAsType(source, R.id.lay_no_data, "field 'lay_no_data'", RelativeLayout.class);
    target.lay_data = Utils.findRequiredViewAsType(source, R.id.lay_data, "field 'lay_data'", LinearLayout.class);
    target.text_name = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'text_name'", TextView.class);
    // ll_container is required here because the network callbacks in the activity pass it to
    // LoadingBar.cancel.
    target.ll_container = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'll_container'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResultUnionActivity target = this.target;
    // The null check on target makes unbind single-use, because target is cleared immediately
    // after it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_rl = null;
    target.text_title_center = null;
    target.text_right = null;
    target.text_id_num = null;
    target.text_phone_num = null;
    target.text_into_time = null;
    target.text_state = null;
    target.lay_no_data = null;
    target.lay_data = null;
    target.text_name = null;
    target.ll_container = null;

    // The listener is removed after the fields are nulled, and this uses the copy in backRlView
    // because target.back_rl is already null.
    backRlView.setOnClickListener(null);
    backRlView = null;
  }
}
