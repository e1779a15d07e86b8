/*
 * Connects AvatarCropActivity's cropImageView field and its six buttons to the views found under a
 * source view. The one-argument constructor uses the window's decor view as that source. Each
 * button gets a DebouncingOnClickListener that forwards to target.onClick. Each button view is
 * kept in a field so that unbind can detach its listener and drop the reference. unbind can
 * succeed only once, because a second call throws IllegalStateException.
 */
package com.ixtatra.gonghui.activity.union;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.union.view.cropper.CropImageView;

public class AvatarCropActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null until unbind. Null marks the bindings as already cleared.
   */
  private AvatarCropActivity target;

  /**
   * One field per button, assigned in the order back, rbCrop, rotateRight, rotateLeft, ivClose,
   * crop_submit. unbind needs them to remove the listeners.
   */
  private View view2131230880;

  private View view2131233974;

  private View view2131234116;

  private View view2131234115;

  private View view2131232854;

  private View view2131232164;

  @UiThread
  public AvatarCropActivity_ViewBinding(AvatarCropActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AvatarCropActivity_ViewBinding(final AvatarCropActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used in the error raised when the view is missing or has the wrong
    // type, so a layout change that drops the view fails here.
    target.cropImageView = Utils.findRequiredViewAsType(source, R.id.CropImageView, "field 'cropImageView'", CropImageView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    view2131230880 = view;
    // The debouncing listener drops rapid repeated taps, so a double tap on a button such as
    // crop_submit reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbCrop, "method 'onClick'");
    view2131233974 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rotateRight, "method 'onClick'");
    view2131234116 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rotateLeft, "method 'onClick'");
    view2131234115 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivClose, "method 'onClick'");
    view2131232854 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.crop_submit, "method 'onClick'");
    view2131232164 = view;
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
    AvatarCropActivity target = this.target;
    // Guards against a second unbind, which has nothing left to clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the field and then every listener removes the references between the activity and
    // its views in both directions.
    target.cropImageView = null;

    view2131230880.setOnClickListener(null);
    view2131230880 = null;
    view2131233974.setOnClickListener(null);
    view2131233974 = null;
    view2131234116.setOnClickListener(null);
    view2131234116 = null;
    view2131234115.setOnClickListener(null);
    view2131234115 = null;
    view2131232854.setOnClickListener(null);
    view2131232854 = null;
    view2131232164.setOnClickListener(null);
    view2131232164 = null;
  }
}
