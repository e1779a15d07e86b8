/*
 * Holds one province of the work place tree: a code, a name and the list of its counties, each
 * kept as given to the setters and returned as stored.
 */
package com.ixtatra.gonghui.bean.myself;

import java.util.List;

/**
 * A province of the work place tree (support/liveAddress), shown by CityPicker_2.
 */
public class WorkAddressProvinceBean {

    private String code;
    private String name;
    /**
     * Counties under this province; null until a setter or a deserializer fills it, so readers
     * should check for null before looping.
     */
    private List<WorkAddressCountyBean> children;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<WorkAddressCountyBean> getChildren() {
        return children;
    }

    public void setChildren(List<WorkAddressCountyBean> children) {
        this.children = children;
    }
}
