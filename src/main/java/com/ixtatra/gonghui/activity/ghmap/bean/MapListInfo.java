/*
 * One union on the map, with its name, chairman, address, phone and position. Longitude and
 * latitude are kept as strings, so callers must parse them before building a map point.
 */
package com.ixtatra.gonghui.activity.ghmap.bean;

/**
 * 地图上的一个工会
 */
public class MapListInfo {

    /** 名称 */
    private String name;
    /** 主席 */
    private String chairman;
    /** 地址 */
    private String address;
    /** 电话 */
    private String linktel;
    /** 经度 */
    private String longitude;
    /** 纬度 */
    private String latitude;

    public String getName() {
        return name;
    }

    public String getChairman() {
        return chairman;
    }

    public String getAddress() {
        return address;
    }

    public String getLinktel() {
        return linktel;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }
}
