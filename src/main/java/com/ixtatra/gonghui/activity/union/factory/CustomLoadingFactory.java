package com.ixtatra.gonghui.activity.union.factory;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dyhdyh.widget.loading.factory.LoadingFactory;
import com.ixtatra.gonghui.R;

/**
 * The app's loading view for LoadingBar: a spinner with a "加载中" line on a dimmed background.
 */
public class CustomLoadingFactory implements LoadingFactory {

    @Override
    public View onCreateView(ViewGroup parent) {
        // attachToRoot is false, so parent only supplies layout params and the view comes back
        // unattached.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_custom_loading, parent, false);
    }
}
