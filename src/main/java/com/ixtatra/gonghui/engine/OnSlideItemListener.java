/*
 * Callbacks for a SlidingItemLayout as it starts opening or closing and when it finishes.
 */
package com.ixtatra.gonghui.engine;

public interface OnSlideItemListener {
	
	void onStartOpen(SlidingItemLayout hiddenLinearLayout);
	void onStartClose(SlidingItemLayout hiddenLinearLayout);
	
	void onOpen(SlidingItemLayout hiddenLinearLayout);
	void onClose(SlidingItemLayout hiddenLinearLayout);
	
}
