/*
 * Serves one Fragment per list entry to a ViewPager and attaches itself to that pager as soon as
 * it is built.
 */
package com.ixtatra.gonghui.adapter.job;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.List;

/**
 * 工就栏目的 Fragment 适配器：建好后即设给 viewPager，每个栏目一页。
 */
public class JobViewPagerAdapter extends FragmentPagerAdapter {

    protected List<Fragment> fragments;

    public JobViewPagerAdapter(FragmentManager fragmentManager, ViewPager viewPager, List<Fragment> fragments) {
        super(fragmentManager);
        this.fragments = fragments;
        // The adapter is attached here, so callers only need to construct it.
        viewPager.setAdapter(this);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives no pages.
        return fragments == null ? 0 : fragments.size();
    }
}
