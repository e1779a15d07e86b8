/*
 * Tracks the open sliding items of one list through a single listener that each item is given.
 * When an item starts to open, every other open item is closed; closeAllLayout closes them all.
 * Items join the set on onOpen and leave it on onClose.
 */
package com.ixtatra.gonghui.engine;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * 管理一个列表里的侧滑条目：同一时间只开一个，可一次全部收起。
 */
public class SlideManager {
    private final Set<SlidingItemLayout> mOpenedLayouts = new HashSet<SlidingItemLayout>();

    private final OnSlideItemListener mOnSlideItemListener = new OnSlideItemListener() {
        @Override
        public void onStartOpen(SlidingItemLayout layout) {
            // Loops over a copy so the set can change while the loop runs, without a
            // ConcurrentModificationException.
            for (SlidingItemLayout opened : new ArrayList<SlidingItemLayout>(mOpenedLayouts)) {
                if (opened != layout) {
                    opened.close();
                }
            }
        }

        @Override
        public void onStartClose(SlidingItemLayout layout) {
        }

        @Override
        public void onOpen(SlidingItemLayout layout) {
            mOpenedLayouts.add(layout);
        }

        @Override
        public void onClose(SlidingItemLayout layout) {
            mOpenedLayouts.remove(layout);
        }
    };

    public OnSlideItemListener getOnSlideItemListener() {
        return mOnSlideItemListener;
    }

    public void closeAllLayout() {
        for (SlidingItemLayout opened : new ArrayList<SlidingItemLayout>(mOpenedLayouts)) {
            opened.close();
        }
    }
}
