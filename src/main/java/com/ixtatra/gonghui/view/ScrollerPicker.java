/*
 * Each constructor switches drawCover off right after the parent has set up its paints and sizes,
 * so onDraw renders only the text rows.
 */
package com.ixtatra.gonghui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 不画选中行分隔线与上下渐隐（无遮罩）的滚轮，其余同 ScrollerNumberPicker；
 * ScrollerPicker.OnSelectListener 即继承来的 ScrollerNumberPicker.OnSelectListener。
 */
public class ScrollerPicker extends ScrollerNumberPicker {

	public ScrollerPicker(Context context) {
		super(context);
		drawCover = false;
	}

	public ScrollerPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		drawCover = false;
	}

	public ScrollerPicker(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		drawCover = false;
	}
}
