package com.ixtatra.gonghui.adapter.information;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.ixtatra.gonghui.adapter.job.JobViewPagerAdapter;
import com.ixtatra.gonghui.view.NoPreloadViewPager;

import java.util.List;

/**
 * 栏目页的 Fragment 适配器：建好后即设给 viewPager，每个栏目一页；页按其 Fragment 认，列表里换了页，显示的也随之换。
 */
public class FragmentViewPagerAdapter extends JobViewPagerAdapter {

    /**
     * The list is kept, not copied: pages are read from it as the pager asks for them.
     */
    public FragmentViewPagerAdapter(FragmentManager fragmentManager, NoPreloadViewPager viewPager, List<Fragment> fragments) {
        super(fragmentManager, viewPager, fragments);
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter keys its stored fragments by this id, so a fragment keeps its
        // instance when it moves to another position. Fragments with equal hash codes would share
        // one key.
        return getItem(position).hashCode();
    }

    @Override
    public int getItemPosition(Object object) {
        // A fragment no longer in the list returns POSITION_NONE so the pager drops it. Others
        // report their new index. For example, after removing page 0, the old page 1 reports 0.
        int position = fragments.indexOf(object);
        return position < 0 ? POSITION_NONE : position;
    }
}
