/*
 * Binds WebHospitalActivity's two view fields. The constructor looks up web_hospital and web_pb by
 * id under the given root, which defaults to the window's decor view, and fails if either is
 * missing or has the wrong type; unbind sets both fields back to null.
 */
package com.ixtatra.gonghui.activity.web;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;
import com.ixtatra.gonghui.R;

public class WebHospitalActivity_ViewBinding implements Unbinder {
  private WebHospitalActivity target;

  @UiThread
  public WebHospitalActivity_ViewBinding(WebHospitalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebHospitalActivity_ViewBinding(WebHospitalActivity target, View source) {
    this.target = target;

    target.web_hospital = Utils.findRequiredViewAsType(source, R.id.web_hospital, "field 'web_hospital'", WebView.class);
    target.web_pb = Utils.findRequiredViewAsType(source, R.id.web_pb, "field 'web_pb'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebHospitalActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.web_hospital = null;
    target.web_pb = null;
  }
}
