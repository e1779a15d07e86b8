/*
 * A first-level category with its second-level categories. HeaderChannelView shows its name and
 * stores its id on tap, and only selected has a setter.
 */
package com.ixtatra.gonghui.view.StickyHeaderListView.entity;

import java.util.List;

/**
 * 商家分类的一级分类
 */
public class FilterTwoEntity {

    /** 分类ID */
    private String id;
    /** 名称 */
    private String name;
    /** 二级分类 */
    private List<FilterTwoSortEntity> list;
    /** 是否选中 */
    private boolean selected;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Null unless filled in.
     */
    public List<FilterTwoSortEntity> getList() {
        return list;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
