/*
 * Receives the crash library's error-screen events (screen shown, app restarted, app closed) and
 * only writes each one to the error log through LogUtil.
 */
package com.ixtatra.gonghui.Listener;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;

import com.ixtatra.gonghui.utils.LogUtil;

/**
 * 异常捕获监听
 */
public class CustomEventListener implements CustomActivityOnCrash.EventListener {
    @Override
    public void onLaunchErrorActivity() {
        LogUtil.e("onLaunchErrorActivity()");
    }

    @Override
    public void onRestartAppFromErrorActivity() {
        LogUtil.e("onRestartAppFromErrorActivity()");
    }

    @Override
    public void onCloseAppFromErrorActivity() {
        LogUtil.e("onCloseAppFromErrorActivity()");
    }
}
