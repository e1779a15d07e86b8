/*
 * Forms the middle level of the address tree: a city with its code and name, whose children list
 * of ResidenceDistrict entries stays null until set.
 */
package com.ixtatra.gonghui.bean.myself;

import java.util.List;

public class ResidenceCity {

    private String code;
    private String name;
    private List<ResidenceDistrict> children;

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

    public List<ResidenceDistrict> getChildren() {
        return children;
    }

    public void setChildren(List<ResidenceDistrict> children) {
        this.children = children;
    }
}
