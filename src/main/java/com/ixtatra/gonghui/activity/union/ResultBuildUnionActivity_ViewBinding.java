/*
 * Wires ResultBuildUnionActivity's eleven annotated view fields to its layout and sends clicks on
 * the back area to its onClick. Only back_rl gets a listener, so it is the only view this class
 * keeps in a field of its own. unbind nulls every bound field and detaches that listener, and it
 * can run only once.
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

public class ResultBuildUnionActivity_ViewBinding implements Unbinder {
  private ResultBuildUnionActivity target;

  private View backRlView;

  @UiThread
  public ResultBuildUnionActivity_ViewBinding(ResultBuildUnionActivity target) {
    // Takes the decor view as the root, so this form works only after the activity has set its
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResultBuildUnionActivity_ViewBinding(final ResultBuildUnionActivity target, View source) {
    this.target = target;

    View view;
    // back_rl is looked up once and used both for the field and as the click source. castView
    // checks that it is a RelativeLayout and throws, naming the field, if it is not.
    view = Utils.findRequiredView(source, R.id.back_rl, "field 'back_rl' and method 'onClick'");
    target.back_rl = Utils.castView(view, R.id.back_rl, "field 'back_rl'", RelativeLayout.class);
    backRlView = view;
    // Click events pass through the debouncing listener, which drops rapid repeats before calling
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each findRequiredViewAsType both finds and type-checks its view, so a missing id or a view
    // of another class throws at bind time rather than on first use.
    target.text_title_center = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'text_title_center'", TextView.class);
    target.text_right = Utils.findRequiredViewAsType(source, R.id.text_right, "field 'text_right'", TextView.class);
    target.text_id_num = Utils.findRequiredViewAsType(source, R.id.text_id_num, "field 'text_id_num'", TextView.class);
    target.text_phone_num = Utils.findRequiredViewAsType(source, R.id.text_phone_num, "field 'text_phone_num'", TextView.class);
    target.text_into_time = Utils.findRequiredViewAsType(source, R.id.text_into_time, "field 'text_into_time'", TextView.class);
    target.text_state = Utils.findRequiredViewAsType(source, R.id.text_state, "field 'text_state'", TextView.class);
    target.lay_no_data = Utils.findRequiredViewAsType(source, R.id.lay_no_data, "field 'lay_no_data'", RelativeLayout.class);
    target.lay_data = Utils.findRequiredViewAsType(source, R.id.lay_data, "field 'lay_data'", LinearLayout.class);
    target.text_name = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'text_name'", TextView.class);
    target.ll_container = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'll_container'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResultBuildUnionActivity target = this.target;
    // Because target is cleared before anything else, a repeated unbind fails here with an
    // IllegalStateException.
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

    // Detaching the listener matters because the anonymous class captures target and would
    // otherwise keep the activity reachable from the view.
    backRlView.setOnClickListener(null);
    backRlView = null;
  }
}
