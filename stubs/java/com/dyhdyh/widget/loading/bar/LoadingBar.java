/*
 * Replacement for LoadingBar (com.dyhdyh loadingbar is served by no registry): make(parent,
 * factory).show() lays the factory's view over the screen area of the given view (in its nearest
 * FrameLayout, the content frame at the latest) and takes the touches there; cancel(parent)
 * removes it again.
 */
package com.dyhdyh.widget.loading.bar;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dyhdyh.widget.loading.factory.LoadingFactory;

import java.util.Map;
import java.util.WeakHashMap;

public class LoadingBar {

    private static final Map<View, LoadingBar> SHOWING = new WeakHashMap<View, LoadingBar>();

    private final View parent;
    private final ViewGroup container;
    private final View loadingView;

    private LoadingBar(View parent, LoadingFactory factory) {
        this.parent = parent;
        this.container = findContainer(parent);
        this.loadingView = factory.onCreateView(container);
        this.loadingView.setClickable(true);
    }

    public static LoadingBar make(View parent, LoadingFactory factory) {
        cancel(parent);
        return new LoadingBar(parent, factory);
    }

    public void show() {
        if (loadingView.getParent() == null) {
            container.addView(loadingView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        SHOWING.put(parent, this);
    }

    public static void cancel(View parent) {
        LoadingBar bar = SHOWING.remove(parent);
        if (bar != null) {
            bar.container.removeView(bar.loadingView);
        }
    }

    private static ViewGroup findContainer(View view) {
        ViewGroup fallback = null;
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v instanceof FrameLayout) {
                return (ViewGroup) v;
            }
            if (v instanceof ViewGroup) {
                fallback = (ViewGroup) v;
            }
        }
        return fallback;
    }
}
