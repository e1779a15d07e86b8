/*
 * Connects IntoUnionActivity to its layout using Butter Knife. The constructor looks up each
 * required view by id and assigns it to the activity's field. It also attaches debouncing click
 * listeners that forward to the activity's single onClick(View), which has to switch on the view
 * id. The views that carry listeners are kept in this object's own fields so that unbind() can
 * detach them later. The constructor runs on the UI thread once the content view is present, and
 * unbind() may be called only once, because a second call throws.
 */
package com.ixtatra.gonghui.activity.union;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtatra.gonghui.R;

public class IntoUnionActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind() sets it to null, and that null is how a repeated unbind() is
   * detected.
   */
  private IntoUnionActivity target;

  /**
   * Kept only so unbind() can remove this view's click listener; the other three View fields below
   * serve the same purpose for their own views.
   */
  private View backRlView;

  private View textSearchCompanyView;

  private View tvGetvcodeView;

  private View btnIntoUnionApplyView;

  /**
   * Uses the window's decor view as the search root, so every bound id must already be present in
   * the activity's inflated content when this runs.
   */
  @UiThread
  public IntoUnionActivity_ViewBinding(IntoUnionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for each id; target is final because the anonymous listeners below
   * capture it.
   */
  @UiThread
  public IntoUnionActivity_ViewBinding(final IntoUnionActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException carrying this description if the id is absent,
    // and castView throws if the view is not a RelativeLayout, so a layout mismatch fails here
    // rather than later as a null field.
    view = Utils.findRequiredView(source, R.id.back_rl, "field 'back_rl' and method 'onClick'");
    target.back_rl = Utils.castView(view, R.id.back_rl, "field 'back_rl'", RelativeLayout.class);
    backRlView = view;
    // DebouncingOnClickListener ignores further clicks until a re-enable it posts to the main
    // thread has run, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.text_title_center = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'text_title_center'", TextView.class);
    target.text_right = Utils.findRequiredViewAsType(source, R.id.text_right, "field 'text_right'", TextView.class);
    target.ll_container = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'll_container'", LinearLayout.class);
    target.edit_name = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'edit_name'", EditText.class);
    target.edit_id_type = Utils.findRequiredViewAsType(source, R.id.edit_id_type, "field 'edit_id_type'", EditText.class);
    target.sp_sex = Utils.findRequiredViewAsType(source, R.id.sp_sex, "field 'sp_sex'", Spinner.class);
    target.sp_pol = Utils.findRequiredViewAsType(source, R.id.sp_pol, "field 'sp_pol'", Spinner.class);
    target.sp_edu = Utils.findRequiredViewAsType(source, R.id.sp_edu, "field 'sp_edu'", Spinner.class);
    target.edit_phone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'edit_phone'", EditText.class);
    target.sp_native_type = Utils.findRequiredViewAsType(source, R.id.sp_native_type, "field 'sp_native_type'", Spinner.class);
    target.sp_egroups = Utils.findRequiredViewAsType(source, R.id.sp_egroups, "field 'sp_egroups'", Spinner.class);
    target.sp_egroups_detail = Utils.findRequiredViewAsType(source, R.id.sp_egroups_detail, "field 'sp_egroups_detail'", Spinner.class);
    target.sp_labordispatch = Utils.findRequiredViewAsType(source, R.id.sp_labordispatch, "field 'sp_labordispatch'", Spinner.class);
    // Bound as a plain View, so no cast is done and a view of any type with this id is accepted.
    target.view_line_egroup = Utils.findRequiredView(source, R.id.view_line_egroup, "field 'view_line_egroup'");
    view = Utils.findRequiredView(source, R.id.text_search_company, "field 'text_search_company' and method 'onClick'");
    target.text_search_company = Utils.castView(view, R.id.text_search_company, "field 'text_search_company'", TextView.class);
    textSearchCompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.sp_erea = Utils.findRequiredViewAsType(source, R.id.sp_erea, "field 'sp_erea'", Spinner.class);
    target.edit_details_address = Utils.findRequiredViewAsType(source, R.id.edit_details_address, "field 'edit_details_address'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_getvcode, "field 'tv_getvcode' and method 'onClick'");
    target.tv_getvcode = Utils.castView(view, R.id.tv_getvcode, "field 'tv_getvcode'", TextView.class);
    tvGetvcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edit_phone_code = Utils.findRequiredViewAsType(source, R.id.edit_phone_code, "field 'edit_phone_code'", EditText.class);
    target.lay_is_egroups_detail = Utils.findRequiredViewAsType(source, R.id.lay_is_egroups_detail, "field 'lay_is_egroups_detail'", RelativeLayout.class);
    target.text_company = Utils.findRequiredViewAsType(source, R.id.text_company, "field 'text_company'", TextView.class);
    target.text_erea = Utils.findRequiredViewAsType(source, R.id.text_erea, "field 'text_erea'", TextView.class);
    target.lay_company = Utils.findRequiredViewAsType(source, R.id.lay_company, "field 'lay_company'", RelativeLayout.class);
    target.text_address = Utils.findRequiredViewAsType(source, R.id.text_address, "field 'text_address'", TextView.class);
    // This button has a click handler but no field in the activity, so this object holds the only
    // reference to it, for use by unbind().
    view = Utils.findRequiredView(source, R.id.btn_into_union_apply, "method 'onClick'");
    btnIntoUnionApplyView = view;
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
    IntoUnionActivity target = this.target;
    // Clearing target first makes a second call fail fast here instead of dereferencing listener
    // views that were already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any use of a bound view through the activity's fields throws
    // NullPointerException instead of touching a detached view.
    target.back_rl = null;
    target.text_title_center = null;
    target.text_right = null;
    target.ll_container = null;
    target.edit_name = null;
    target.edit_id_type = null;
    target.sp_sex = null;
    target.sp_pol = null;
    target.sp_edu = null;
    target.edit_phone = null;
    target.sp_native_type = null;
    target.sp_egroups = null;
    target.sp_egroups_detail = null;
    target.sp_labordispatch = null;
    target.view_line_egroup = null;
    target.text_search_company = null;
    target.sp_erea = null;
    target.edit_details_address = null;
    target.tv_getvcode = null;
    target.edit_phone_code = null;
    target.lay_is_egroups_detail = null;
    target.text_company = null;
    target.text_erea = null;
    target.lay_company = null;
    target.text_address = null;

    // Removing each listener releases the anonymous listener, and through it the captured
    // activity, from the view.
    backRlView.setOnClickListener(null);
    backRlView = null;
    textSearchCompanyView.setOnClickListener(null);
    textSearchCompanyView = null;
    tvGetvcodeView.setOnClickListener(null);
    tvGetvcodeView = null;
    btnIntoUnionApplyView.setOnClickListener(null);
    btnIntoUnionApplyView = null;
  }
}
