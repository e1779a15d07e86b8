/*
 * Sets up process-wide state once, at start. It keeps the application context in a static field,
 * stores the screen height in Constants, and initialises the image loader, push service and map
 * SDK before any activity can use them. The crash screen handler is installed only when not
 * running under Robolectric.
 */
package com.ixtatra.gonghui.activity;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;
import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;

import com.ixtatra.gonghui.Listener.CustomEventListener;
import com.ixtatra.gonghui.others.Constants;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 应用入口：全局Context、图片加载器、推送、百度地图和崩溃捕获
 */
public class MyApplication extends Application {

    /** 全局Context（数据库等不依赖界面的对象使用） */
    public static Context mContextGlobal;

    @Override
    public void onCreate() {
        super.onCreate();
        mContextGlobal = getApplicationContext();
        // Pixel height of the display at startup, kept for later layout calculations.
        Constants.screenHeight = getResources().getDisplayMetrics().heightPixels;

        // ImageLoader.getInstance()的调用者要求先初始化
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

        // 启动页调用JPushInterface.onResume/onPause，推送须先初始化
        JPushInterface.init(this);
        // 百度地图的MapView要求先初始化SDK
        SDKInitializer.initialize(getApplicationContext());

        // 崩溃时显示错误页面；它的处理器在崩溃后结束进程，测试宿主（Robolectric）中不安装
        if (!"robolectric".equals(Build.FINGERPRINT)) {
            CustomActivityOnCrash.install(this);
            CustomActivityOnCrash.setEventListener(new CustomEventListener());
        }
    }
}
