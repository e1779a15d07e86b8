/*
 * A first-level area that holds its second-level areas. Only the selected flag has a setter, so
 * id, name and list can be filled only by reflection-based binding.
 */
package com.ixtatra.gonghui.view.StickyHeaderListView.entity;

import java.util.List;

/**
 * 商家区域的一级区域
 */
public class FilterAreaEntity {

    /** 区域ID */
    private String id;
    /** 名称 */
    private String name;
    /** 二级区域 */
    private List<FilterTwoAreaEntity> list;
    /** 是否选中 */
    private boolean selected;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Null unless sub-areas were filled in.
     */
    public List<FilterTwoAreaEntity> getList() {
        return list;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
