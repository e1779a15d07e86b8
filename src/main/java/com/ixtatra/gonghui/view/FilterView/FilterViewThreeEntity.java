/*
 * A first-level category with its name, a selection flag, and the second- and third-level lists
 * beneath it. The getters return the stored lists, so changes made through them show in any
 * adapter built on the same lists.
 */
package com.ixtatra.gonghui.view.FilterView;

import java.util.List;

/**
 * 积分商城分类的第一级，带第二级和第三级
 */
public class FilterViewThreeEntity {

    /** 名称 */
    private String name;
    /** 第二级 */
    private List<FilterCenterEntity> twoictList;
    /** 第三级 */
    private List<FilterViewEntity> threeList;
    /** 是否选中 */
    private boolean selected;

    public String getName() {
        return name;
    }

    public List<FilterCenterEntity> getTwoictList() {
        return twoictList;
    }

    public List<FilterViewEntity> getThreeList() {
        return threeList;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
