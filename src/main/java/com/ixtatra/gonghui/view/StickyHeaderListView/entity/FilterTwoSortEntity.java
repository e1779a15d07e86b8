/*
 * A second-level category. Its id and name have no setters, so only reflection fills them, and
 * selected is its one mutable flag.
 */
package com.ixtatra.gonghui.view.StickyHeaderListView.entity;

/**
 * 商家分类的二级分类
 */
public class FilterTwoSortEntity {

    /** 分类ID */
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
