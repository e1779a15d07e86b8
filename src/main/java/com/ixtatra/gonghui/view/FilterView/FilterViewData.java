/*
 * Holds the category list that the point-shop filter view reads to fill its left-hand list and to
 * pick a default.
 */
package com.ixtatra.gonghui.view.FilterView;

import java.util.List;

public class FilterViewData {

    private List<FilterViewThreeEntity> category;

    public List<FilterViewThreeEntity> getCategory() {
        return category;
    }

    public void setCategory(List<FilterViewThreeEntity> category) {
        this.category = category;
    }
}
