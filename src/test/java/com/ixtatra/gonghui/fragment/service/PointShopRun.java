package com.ixtatra.gonghui.fragment.service;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;

import com.ixtatra.gonghui.AppRun;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.MainActivity;
import com.ixtatra.gonghui.utils.SharedPreferenceUtil;

import com.google.gson.Gson;

import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;

/** The points shop's tests' common start: the app as launched, then the services tab's points shop. */
public final class PointShopRun {

    /**
     * Only static helpers; never instantiated.
     */
    private PointShopRun() {
    }

    /** Leaves the member signed in as the login screen does: bound phone, active member card. */
    public static void signIn() {
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferenceUtil.saveString(app, "isLogin", "yes");
        SharedPreferenceUtil.saveString(app, "idNumber", "320102199001011234");
        SharedPreferenceUtil.saveString(app, "bindPhone", "13812345678");
        SharedPreferenceUtil.saveString(app, "memberName", "李四");
        SharedPreferenceUtil.saveString(app, "isActive", "1");
    }

    /** Splash -> MainActivity -> the services tab, whose only tab (flag "11") is the points shop. */
    public static MainActivity openPointShop() throws InterruptedException {
        MainActivity main = AppRun.startApp();
        ((RadioButton) main.findViewById(R.id.mainfragment_proxy)).performClick();
        AppRun.settle(1500);
        return main;
    }

    /** A finger drag over the view, from one height to another, as a pull to refresh is made. */
    public static void drag(View view, float fromY, float toY) {
        // Four events 50 ms apart at x = 50. The first move covers a tenth of the way: from 400 to
        // 0 the heights are 400, 360, 0, 0.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 50, fromY + (toY - fromY) / 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_MOVE, 50, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 150, MotionEvent.ACTION_UP, 50, toY, 0));
    }

    /** One of the tests' data files, read as the app reads the backend's answer. */
    public static <T> T read(String file, Class<T> type) throws Exception {
        // The file is read as UTF-8 and mapped by Gson onto the given type.
        return new Gson().fromJson(new String(Files.readAllBytes(Paths.get(file)), "UTF-8"), type);
    }
}
