/*
 * Describes one column or module by id, name and type, plus an optional single-page address and a
 * local icon resource. An instance starts empty or from the three-argument constructor, and the
 * optional parts are added through setters.
 */
package com.ixtatra.gonghui.bean.information;

import java.io.Serializable;

/**
 * 资讯、服务等栏目（导航标签、首页模块）
 */
public class InformationTabTitleBean implements Serializable {

    /** 栏目ID */
    private String id;
    /** 栏目名 */
    private String name;
    /** 栏目类型 */
    private String flag;
    /** 单页地址 */
    private String singlePageUrl;
    /** 首页模块图标（本地资源ID） */
    private int iconId;

    public InformationTabTitleBean() {
    }

    /**
     * Leaves singlePageUrl null and iconId 0, so a caller that needs them must call their setters
     * afterwards.
     */
    public InformationTabTitleBean(String id, String name, String flag) {
        this.id = id;
        this.name = name;
        this.flag = flag;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getSinglePageUrl() {
        return singlePageUrl;
    }

    public void setSinglePageUrl(String singlePageUrl) {
        this.singlePageUrl = singlePageUrl;
    }

    /**
     * Returns 0 when no icon was set.
     */
    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }
}
