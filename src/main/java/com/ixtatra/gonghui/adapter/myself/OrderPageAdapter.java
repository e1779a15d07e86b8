/*
 * Backs a ViewPager of order lists whose fragments are created once with the adapter; each page
 * position is used directly as an index into that array.
 */
package com.ixtatra.gonghui.adapter.myself;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ixtatra.gonghui.fragment.BaseFragment;
import com.ixtatra.gonghui.fragment.myself.AllOrderFragment;
import com.ixtatra.gonghui.fragment.myself.BackMAndAfterSFragment;
import com.ixtatra.gonghui.fragment.myself.NotCommentFragment;
import com.ixtatra.gonghui.fragment.myself.NotConsumeFragment;
import com.ixtatra.gonghui.fragment.myself.NotPayFragment;

/**
 * Order tabs: all, not consumed, not paid, not commented, refunds and after-sales, in that fixed order.
 */
public class OrderPageAdapter extends FragmentPagerAdapter {
	/**
	 * The same instances are returned on every getItem call, so the tab order is exactly this
	 * array order and a position of 5 or more would be out of range.
	 */
	private BaseFragment[] mBaseFrags = { new AllOrderFragment(),
		new NotConsumeFragment(), new NotPayFragment(),
		new NotCommentFragment(), new BackMAndAfterSFragment() };

	public OrderPageAdapter(FragmentManager fm) {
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
