/*
 * Bundles the three filter-bar lists. category holds FilterTwoEntity categories, sorts holds
 * FilterAreaEntity areas, and filters holds FilterEntity sort options. Each getter returns the
 * list that was set, and null until it is set.
 */
package com.ixtatra.gonghui.view.StickyHeaderListView.entity;

import java.util.List;

/**
 * 筛选栏的数据：分类、区域、排序
 */
public class FilterData {

    /** 分类 */
    private List<FilterTwoEntity> category;
    /** 区域 */
    private List<FilterAreaEntity> sorts;
    /** 排序 */
    private List<FilterEntity> filters;

    public List<FilterTwoEntity> getCategory() {
        return category;
    }

    public void setCategory(List<FilterTwoEntity> category) {
        this.category = category;
    }

    public List<FilterAreaEntity> getSorts() {
        return sorts;
    }

    public void setSorts(List<FilterAreaEntity> sorts) {
        this.sorts = sorts;
    }

    public List<FilterEntity> getFilters() {
        return filters;
    }

    public void setFilters(List<FilterEntity> filters) {
        this.filters = filters;
    }
}
