/*
 * Holds a third-level category's id, display name and a selection flag that FilterViewRightAdapter
 * sets and reads when drawing rows.
 */
package com.ixtatra.gonghui.view.FilterView;

/**
 * 积分商城分类的第三级
 */
public class FilterViewEntity {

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
