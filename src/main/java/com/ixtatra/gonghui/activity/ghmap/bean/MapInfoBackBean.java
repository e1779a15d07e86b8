/*
 * Holds the union map reply, a result code and the list of unions, and exposes them through
 * getters only.
 */
package com.ixtatra.gonghui.activity.ghmap.bean;

import java.util.List;

/**
 * 工会地图接口的返回
 */
public class MapInfoBackBean {

    /** 返回码（0 为成功） */
    private int code;
    /** 工会列表 */
    private List<MapListInfo> maplist;

    public int getCode() {
        return code;
    }

    public List<MapListInfo> getMaplist() {
        return maplist;
    }
}
