/*
 * Serializable holder for a list of InformationTabTitleBean entries. getTabList returns null until
 * setTabList stores a list, and afterwards returns that same reference.
 */
package com.ixtatra.gonghui.bean.information;

import java.io.Serializable;
import java.util.List;

/**
 *  首页资讯布局Bean
 *
 */

public class InformationTabBean implements Serializable{

    private List<InformationTabTitleBean> tabList;

    public List<InformationTabTitleBean> getTabList() {
        return tabList;
    }

    public void setTabList(List<InformationTabTitleBean> tabList) {
        this.tabList = tabList;
    }
}
