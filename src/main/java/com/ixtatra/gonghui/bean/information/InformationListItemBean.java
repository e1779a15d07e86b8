/*
 * Carries one list entry as strings read through getters. The yes/no fields are texts, so checks
 * on them compare strings such as "0" or "1", and a null never matches. Serializable lets an item
 * be written whole with Java serialization.
 */
package com.ixtatra.gonghui.bean.information;

import java.io.Serializable;
import java.util.List;

/**
 * 资讯列表中的一条（资讯、图集、视频、轮播）
 */
public class InformationListItemBean implements Serializable {

    /** 资讯ID */
    private String id;
    /** 标题 */
    private String title;
    /** 缩略图 */
    private String thumbnail;
    /** 发布时间 */
    private String time;
    /** 展示类型 */
    private String flag;
    /** 详情页地址 */
    private String detailUrl;
    /** 是否有下级栏目（"0" 为没有） */
    private String hasRankLevel;
    /** 是否为轮播（"1" 为是） */
    private String isBanner;
    /** 是否为列表 */
    private String islist;
    /** 多图 */
    private List<String> imgUrl;
    /** 视频地址 */
    private String videoAddress;

    public String getId() {
        return id;
    }

    /**
     * id is the only field with a setter, so it is the only value a caller can replace on an
     * existing item.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getTime() {
        return time;
    }

    public String getFlag() {
        return flag;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getHasRankLevel() {
        return hasRankLevel;
    }

    public String getIsBanner() {
        return isBanner;
    }

    public String getIslist() {
        return islist;
    }

    /**
     * Hands out the stored list itself, so a caller's changes show in this item, and null when no
     * images were set. Serializing the item also needs that list's runtime class to be
     * serializable.
     */
    public List<String> getImgUrl() {
        return imgUrl;
    }

    public String getVideoAddress() {
        return videoAddress;
    }
}
