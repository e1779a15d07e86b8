package com.ixtatra.gonghui.adapter.information;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ixtatra.gonghui.view.NoPreloadViewPager;

import java.util.List;

/**
 * 栏目页的 Fragment 适配器：建好后即设给 viewPager，每个栏目一页。
 */
public class FragmentViewPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    /**
     * The list is kept, not copied: pages are read from it as the pager asks for them.
     */
    public FragmentViewPagerAdapter(FragmentManager fragmentManager, NoPreloadViewPager viewPager, List<Fragment> fragments) {
        super(fragmentManager);
        this.fragments = fragments;
        viewPager.setAdapter(this);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
