/*
 * Supplies a view pager with three coupon fragments, created once in the constructor and returned
 * by position.
 */
package com.ixtatra.gonghui.adapter.myself;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ixtatra.gonghui.fragment.BaseFragment;
import com.ixtatra.gonghui.fragment.myself.DiCouponNoUseFragment;
import com.ixtatra.gonghui.fragment.myself.DiCouponOutDateFragment;
import com.ixtatra.gonghui.fragment.myself.DiCouponUsedFragment;

/**
 * 优惠券切换适配器;
 */
public class DiCouponPageAdapter extends FragmentPagerAdapter {
	
	/**
	 * Order fixes the pages: 0 is DiCouponNoUseFragment, 1 DiCouponUsedFragment, 2
	 * DiCouponOutDateFragment; getCount is therefore 3.
	 */
	private BaseFragment[] mBaseFrags = null;

	public DiCouponPageAdapter(FragmentManager fm) {
		super(fm);
		mBaseFrags = new BaseFragment[] {
				new DiCouponNoUseFragment(),
				new DiCouponUsedFragment(),
				new DiCouponOutDateFragment()
		};
	}
 
	@Override
	public Fragment getItem(int position) {
		// Returns the same instance each time; a position outside 0 to 2 throws.
		return mBaseFrags[position];
	}

	@Override
	public int getCount() {
		return mBaseFrags.length;
	}
}
