/*
 * Supplies three fragments to a ViewPager in a fixed order: LiCouponNoUseFragment,
 * LiCouponUsedFragment, then LiCouponOutDateFragment.
 */
package com.ixtatra.gonghui.adapter.myself;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ixtatra.gonghui.fragment.BaseFragment;
import com.ixtatra.gonghui.fragment.myself.LiCouponNoUseFragment;
import com.ixtatra.gonghui.fragment.myself.LiCouponOutDateFragment;
import com.ixtatra.gonghui.fragment.myself.LiCouponUsedFragment;

public class LiCouponPageAdapter extends FragmentPagerAdapter {
	/**
	 * The fragments are built once with the adapter, and getItem returns the same instance each
	 * time. Positions outside 0 to 2 throw ArrayIndexOutOfBoundsException.
	 */
	private BaseFragment[] mBaseFrags = {new LiCouponNoUseFragment(),new LiCouponUsedFragment(),new LiCouponOutDateFragment()};
	
	public LiCouponPageAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		return mBaseFrags[position];
	}

	@Override
	public int getCount() {
		return mBaseFrags.length;
	}

	
}
