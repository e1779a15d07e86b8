/*
 * Supplies a pager with three fragments built once, when the adapter is created, in the order
 * XianCouponNoUseFragment, XianCouponUsedFragment, XianCouponOutDateFragment.
 */
package com.ixtatra.gonghui.adapter.myself;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ixtatra.gonghui.fragment.BaseFragment;
import com.ixtatra.gonghui.fragment.myself.XianCouponNoUseFragment;
import com.ixtatra.gonghui.fragment.myself.XianCouponOutDateFragment;
import com.ixtatra.gonghui.fragment.myself.XianCouponUsedFragment;

public class XianCouponPageAdapter extends FragmentPagerAdapter {
    private BaseFragment[] mBaseFrags = {new XianCouponNoUseFragment(),
            new XianCouponUsedFragment(), new XianCouponOutDateFragment()};

    public XianCouponPageAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Returns the same stored instance for an index; indexes outside 0 to 2 throw
     * ArrayIndexOutOfBoundsException.
     */
    public Fragment getItem(int i) {
        return mBaseFrags[i];
    }

    public int getCount() {
        return mBaseFrags.length;
    }
}
