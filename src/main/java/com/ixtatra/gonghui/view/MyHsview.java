/*
 * Horizontal scroll view that passes each new horizontal scroll offset to its listener before the
 * normal scroll-change handling.
 */
package com.ixtatra.gonghui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class MyHsview extends HorizontalScrollView {
	private OnHorScroll onHorScroll;
	public MyHsview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);	
	}

	public MyHsview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyHsview(Context context) {
		super(context);
	}
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// A listener must have been set before the view first scrolls; l is the new left scroll
		// offset in pixels.
		onHorScroll.distanceChange(l);
		super.onScrollChanged(l, t, oldl, oldt);
	}
	
	public void setOnHorScroll(OnHorScroll onHorScroll) {
		this.onHorScroll = onHorScroll;
	}



	public interface OnHorScroll{
		public void distanceChange(int x);
		
	}
}
