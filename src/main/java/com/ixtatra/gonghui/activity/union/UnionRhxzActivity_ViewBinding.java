/*
 * Looks up UnionRhxzActivity's four views inside a source view, stores them in the activity's
 * fields, and routes clicks on back_rl to the activity's onClick. unbind() clears those fields and
 * the back listener, and it can run only once.
 */
package com.ixtatra.gonghui.activity.union;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtatra.gonghui.R;

/**
 * Binds the views and the back-button handler of UnionRhxzActivity.
 */
public class UnionRhxzActivity_ViewBinding implements Unbinder {
  /**
   * Set until unbind(); once it is null, the next unbind() throws.
   */
  private UnionRhxzActivity target;

  private View backRlView;

  @UiThread
  public UnionRhxzActivity_ViewBinding(UnionRhxzActivity target) {
    // Looks up views in the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnionRhxzActivity_ViewBinding(final UnionRhxzActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_rl, "field 'back_rl' and method 'onClick'");
    target.back_rl = Utils.castView(view, R.id.back_rl, "field 'back_rl'", RelativeLayout.class);
    backRlView = view;
    // Repeat clicks are ignored until the main thread has processed the first, before the
    // activity's own AntiShakeUtils check even runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.text_right = Utils.findRequiredViewAsType(source, R.id.text_right, "field 'text_right'", TextView.class);
    target.text_title_center = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'text_title_center'", TextView.class);
    // text_rhxz_content is required; a layout without it makes this constructor throw.
    target.text_rhxz_content = Utils.findRequiredViewAsType(source, R.id.text_rhxz_content, "field 'text_rhxz_content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnionRhxzActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call stops at the guard above.
    this.target = null;

    target.back_rl = null;
    target.text_right = null;
    target.text_title_center = null;
    target.text_rhxz_content = null;

    // Removing the listener means the view no longer holds the activity through it.
    backRlView.setOnClickListener(null);
    backRlView = null;
  }
}
