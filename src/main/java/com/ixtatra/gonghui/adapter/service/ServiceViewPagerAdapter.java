/*
 * Adds nothing to FragmentViewPagerAdapter. It attaches itself to the given pager and serves one
 * page per fragment, keyed by each fragment.
 */
package com.ixtatra.gonghui.adapter.service;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.ixtatra.gonghui.adapter.information.FragmentViewPagerAdapter;
import com.ixtatra.gonghui.view.NoPreloadViewPager;

import java.util.List;

/**
 * 服务栏目的 Fragment 适配器，与资讯栏目的相同。
 */
public class ServiceViewPagerAdapter extends FragmentViewPagerAdapter {

    public ServiceViewPagerAdapter(FragmentManager fragmentManager, NoPreloadViewPager viewPager, List<Fragment> fragments) {
        super(fragmentManager, viewPager, fragments);
    }
}
