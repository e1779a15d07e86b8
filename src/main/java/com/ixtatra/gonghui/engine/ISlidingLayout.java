/*
 * Contract for a sliding item that opens, closes and reports its current status.
 */
package com.ixtatra.gonghui.engine;

public interface ISlidingLayout {
public abstract void open();
public abstract void close();
public abstract SlidingItemLayout.SlidingStatus getCurrentStaus();
}
