/*
 * Holds a second-level category's name and a selection flag that FilterViewCenterAdapter sets and
 * reads when drawing rows.
 */
package com.ixtatra.gonghui.view.FilterView;

/**
 * 积分商城分类的第二级
 */
public class FilterCenterEntity {

    /** 名称 */
    private String name;
    /** 是否选中 */
    private boolean selected;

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
