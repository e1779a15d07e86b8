/*
 * Binds IntoUnionInfoActivity's header views, checkbox image and apply button by id. Clicks on the
 * back row, the apply button and the agree row go through debouncing listeners to the activity's
 * onClick. The views with listeners are also stored here, so that unbind(), which may be called
 * only once, can detach them and null every field it set.
 */
package com.ixtatra.gonghui.activity.union;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtatra.gonghui.R;

public class IntoUnionInfoActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind(); the null check there rejects a second call.
   */
  private IntoUnionInfoActivity target;

  private View backRlView;

  private View btnIntoUnionApplyView;

  /**
   * The agree row has a click handler but no activity field, so this is its only reference.
   */
  private View layAgreeView;

  @UiThread
  public IntoUnionInfoActivity_ViewBinding(IntoUnionInfoActivity target) {
    // Searches from the decor view, so the activity's content must already contain every bound id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntoUnionInfoActivity_ViewBinding(final IntoUnionInfoActivity target, View source) {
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
    target.im_checkread = Utils.findRequiredViewAsType(source, R.id.im_checkread, "field 'im_checkread'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_into_union_apply, "field 'btn_into_union_apply' and method 'onClick'");
    target.btn_into_union_apply = Utils.castView(view, R.id.btn_into_union_apply, "field 'btn_into_union_apply'", Button.class);
    btnIntoUnionApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A missing lay_agree id throws IllegalStateException here, even though the activity keeps no
    // field for this view.
    view = Utils.findRequiredView(source, R.id.lay_agree, "method 'onClick'");
    layAgreeView = view;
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
    // Reads target into a local before clearing the field, so the activity's fields can still be
    // nulled after the guard.
    IntoUnionInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_rl = null;
    target.text_title_center = null;
    target.text_right = null;
    target.im_checkread = null;
    target.btn_into_union_apply = null;

    // Removing each listener drops the reference to the activity that the listener captured.
    backRlView.setOnClickListener(null);
    backRlView = null;
    btnIntoUnionApplyView.setOnClickListener(null);
    btnIntoUnionApplyView = null;
    layAgreeView.setOnClickListener(null);
    layAgreeView = null;
  }
}
