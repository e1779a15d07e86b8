package com.ixtatra.gonghui.adapter.information;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 轮播图适配器：每页是一个已建好的 View。
 */
public class ViewPagerAdapter extends PagerAdapter {

    private List<View> views;

    /**
     * views may be null (no banner loaded yet): the pager is then empty.
     */
    public ViewPagerAdapter(List<View> views) {
        // The list is kept, not copied.
        this.views = views;
    }

    @Override
    public int getCount() {
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object is the View itself.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // A view still attached to an earlier pager (the banner list is reused by a new adapter)
        // is taken off it first.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The View is only detached. It stays in the list and is added again when the page
        // returns.
        container.removeView((View) object);
    }
}
