/*
 * Keeps one process-wide stack of open activities so that any screen can close the others. Screens
 * push themselves and must pop themselves when destroyed, because the stack holds strong
 * references and keeps every pushed activity reachable until it is removed.
 */
package com.ixtatra.gonghui.engine;

import android.app.Activity;

import java.util.Iterator;
import java.util.Stack;

/**
 * Activity栈管理：栈底为最先打开的界面
 */
public class ActivityManager {

    private static ActivityManager instance;

    private final Stack<Activity> activityStack = new Stack<Activity>();

    private ActivityManager() {
    }

    /**
     * Created on the first call; synchronized so that concurrent first calls still share one
     * instance.
     */
    public static synchronized ActivityManager getInstance() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    /**
     * 入栈，已在栈中的不重复添加
     */
    public void pushActivity(Activity activity) {
        // contains compares with equals, so pushing the same activity twice keeps a single entry,
        // and null is ignored.
        if (activity != null && !activityStack.contains(activity)) {
            activityStack.push(activity);
        }
    }

    /**
     * 出栈（界面销毁时调用）
     */
    public void popActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 栈底的activity，栈为空时抛出NoSuchElementException
     */
    public Activity firstElement() {
        return activityStack.firstElement();
    }

    /**
     * 关闭除cls以外的所有activity
     */
    public void popAllOtherActivity(Class<?> cls) {
        // Removes through the iterator so the stack can shrink inside the loop; because each entry
        // is removed before finish, a later popActivity for it does nothing.
        Iterator<Activity> it = activityStack.iterator();
        while (it.hasNext()) {
            Activity activity = it.next();
            // The class must match exactly, so subclasses of cls are closed as well.
            if (!activity.getClass().equals(cls)) {
                it.remove();
                activity.finish();
            }
        }
    }
}
