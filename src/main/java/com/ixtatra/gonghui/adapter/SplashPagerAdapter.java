/*
 * Shows a fixed list of ready-made guide views in a ViewPager. Clicking the last one opens
 * MainActivity and finishes the hosting activity.
 */
package com.ixtatra.gonghui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.ixtatra.gonghui.activity.MainActivity;

import java.util.List;

/**
 * 引导页适配器：依次显示引导图，点击最后一页进入主界面。
 */
public class SplashPagerAdapter extends PagerAdapter {

    private List<View> views;
    private Activity activity;

    public SplashPagerAdapter(List<View> views, Activity activity) {
        this.views = views;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null list gives an empty pager.
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        // Only the last page gets a click listener; with three views that is position 2, and
        // earlier pages ignore taps.
        if (position == views.size() - 1) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.startActivity(new Intent(activity, MainActivity.class));
                    // Finishing here takes the guide screen off the back stack, so Back does not
                    // return to it.
                    activity.finish();
                }
            });
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
