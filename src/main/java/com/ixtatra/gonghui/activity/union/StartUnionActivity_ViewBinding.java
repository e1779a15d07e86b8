/*
 * Connects StartUnionActivity's layout views to its fields with ButterKnife and sends clicks on
 * the back area and the six entry buttons to the activity's single onClick(View). The two-argument
 * constructor does the lookups inside a given source view, and the one-argument form uses the
 * window's decor view as that source. Each clickable view is also kept in a private field so that
 * unbind() can remove its listener after the activity's fields are nulled. unbind() may run only
 * once; a second call throws.
 */
package com.ixtatra.gonghui.activity.union;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtatra.gonghui.R;

/**
 * Binds StartUnionActivity's title bar and its six entry buttons; every button and back_rl route
 * to the activity's onClick.
 */
public class StartUnionActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() nulls it first, and that null is what
   * makes a second unbind() throw.
   */
  private StartUnionActivity target;

  /**
   * Held only so unbind() can clear its listener; the activity's back_rl field points at the same
   * view.
   */
  private View backRlView;

  private View btnIntoView;

  private View btnIntoQueryView;

  private View btnIntoKnowView;

  private View btnBuildView;

  private View btnBuildQueryView;

  private View btnBuildKnowView;

  @UiThread
  public StartUnionActivity_ViewBinding(StartUnionActivity target) {
    // Uses the whole window as the lookup root, so the layout must already be set on the activity
    // or the required-view lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartUnionActivity_ViewBinding(final StartUnionActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when back_rl is absent, and the description string is used in that
    // error message.
    view = Utils.findRequiredView(source, R.id.back_rl, "field 'back_rl' and method 'onClick'");
    // castView throws when the view is not a RelativeLayout, naming the field in the message.
    target.back_rl = Utils.castView(view, R.id.back_rl, "field 'back_rl'", RelativeLayout.class);
    backRlView = view;
    // DebouncingOnClickListener ignores repeat clicks until the main thread has processed the
    // first, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so the activity can tell the seven click sources apart by
        // view id.
        target.onClick(p0);
      }
    });
    // The two title texts get no listener, so they need no private field for unbind().
    target.text_right = Utils.findRequiredViewAsType(source, R.id.text_right, "field 'text_right'", TextView.class);
    target.text_title_center = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'text_title_center'", TextView.class);
    // The join-side buttons (btn_into, btn_into_query, btn_into_know) each repeat the back_rl
    // steps: required lookup, cast to Button, keep the view, attach the debouncing listener.
    view = Utils.findRequiredView(source, R.id.btn_into, "field 'btn_into' and method 'onClick'");
    target.btn_into = Utils.castView(view, R.id.btn_into, "field 'btn_into'", Button.class);
    btnIntoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_into_query, "field 'btn_into_query' and method 'onClick'");
    target.btn_into_query = Utils.castView(view, R.id.btn_into_query, "field 'btn_into_query'", Button.class);
    btnIntoQueryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_into_know, "field 'btn_into_know' and method 'onClick'");
    target.btn_into_know = Utils.castView(view, R.id.btn_into_know, "field 'btn_into_know'", Button.class);
    btnIntoKnowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The build-side buttons (btn_build, btn_build_query, btn_build_know) mirror the join-side
    // group above.
    view = Utils.findRequiredView(source, R.id.btn_build, "field 'btn_build' and method 'onClick'");
    target.btn_build = Utils.castView(view, R.id.btn_build, "field 'btn_build'", Button.class);
    btnBuildView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_build_query, "field 'btn_build_query' and method 'onClick'");
    target.btn_build_query = Utils.castView(view, R.id.btn_build_query, "field 'btn_build_query'", Button.class);
    btnBuildQueryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_build_know, "field 'btn_build_know' and method 'onClick'");
    target.btn_build_know = Utils.castView(view, R.id.btn_build_know, "field 'btn_build_know'", Button.class);
    btnBuildKnowView = view;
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
    StartUnionActivity target = this.target;
    // Guards against a second unbind; this.target is cleared before any other step, so the guard
    // holds even if a later step throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to its views so they can be released along with the layout.
    target.back_rl = null;
    target.text_right = null;
    target.text_title_center = null;
    target.btn_into = null;
    target.btn_into_query = null;
    target.btn_into_know = null;
    target.btn_build = null;
    target.btn_build_query = null;
    target.btn_build_know = null;

    // Removing each listener breaks the path from the view back to target that the anonymous
    // listener holds; the view reference is then dropped.
    backRlView.setOnClickListener(null);
    backRlView = null;
    btnIntoView.setOnClickListener(null);
    btnIntoView = null;
    btnIntoQueryView.setOnClickListener(null);
    btnIntoQueryView = null;
    btnIntoKnowView.setOnClickListener(null);
    btnIntoKnowView = null;
    btnBuildView.setOnClickListener(null);
    btnBuildView = null;
    btnBuildQueryView.setOnClickListener(null);
    btnBuildQueryView = null;
    btnBuildKnowView.setOnClickListener(null);
    btnBuildKnowView = null;
  }
}
