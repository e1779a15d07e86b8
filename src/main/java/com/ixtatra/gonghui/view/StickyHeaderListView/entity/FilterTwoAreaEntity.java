/*
 * A second-level area whose id and name have no setters, so only reflection fills them. selected
 * is its only mutable state.
 */
package com.ixtatra.gonghui.view.StickyHeaderListView.entity;

/**
 * 商家区域的二级区域
 */
public class FilterTwoAreaEntity {

    /** 区域ID */
    private String id;
    /** 名称 */
    private String name;
    /** 是否选中 */
    private boolean selected;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
