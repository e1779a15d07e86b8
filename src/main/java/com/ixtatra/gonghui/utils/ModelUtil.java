/*
 * Builds fixed in-memory lists for a sticky-header list view: the sort options for a filter, each
 * pairing a label with a code string, and a single placeholder row for when there is no data. Each
 * call returns a new list.
 */
package com.ixtatra.gonghui.utils;

import com.ixtatra.gonghui.view.StickyHeaderListView.entity.FilterEntity;
import com.ixtatra.gonghui.view.StickyHeaderListView.entity.ServiceShopEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据Model工具类
 */
public class ModelUtil {

    //服务排序筛选数据
    public static List<FilterEntity> getFilterData() {
        List<FilterEntity> mList = new ArrayList<FilterEntity>();
        FilterEntity bean = new FilterEntity("全部排序", "0");
        mList.add(bean);
        bean = new FilterEntity("综合排序", "5");
        mList.add(bean);
        bean = new FilterEntity("销量最高", "3");
        mList.add(bean);
        bean = new FilterEntity("离我最近", "1");
        mList.add(bean);
        bean = new FilterEntity("评分最高", "4");
        mList.add(bean);
        bean = new FilterEntity("人均最低", "2");
        mList.add(bean);
        // This entry shares code "2" with the one before it, so only the label tells them apart.
        bean = new FilterEntity("人均最高", "2");
        mList.add(bean);
        return mList;
    }

    //无数据填充
    public static List<ServiceShopEntity> getNoDataEntity(int height) {
        List<ServiceShopEntity> mList = new ArrayList<ServiceShopEntity>();
        ServiceShopEntity entity = new ServiceShopEntity();
        // Only the no-data flag and the given height are set; every other field keeps its default.
        entity.setNoData(true);
        entity.setHeight(height);
        mList.add(entity);
        return mList;
    }

}
