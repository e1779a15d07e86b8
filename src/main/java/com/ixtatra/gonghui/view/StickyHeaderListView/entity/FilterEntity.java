/*
 * One sort option. key is its display name and value its sort code, both fixed at construction,
 * and only the selected flag changes afterwards.
 */
package com.ixtatra.gonghui.view.StickyHeaderListView.entity;

/**
 * 商家排序的一项
 */
public class FilterEntity {

    /** 名称 */
    private String key;
    /** 排序代码 */
    private String value;
    /** 是否选中 */
    private boolean selected;

    public FilterEntity(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
