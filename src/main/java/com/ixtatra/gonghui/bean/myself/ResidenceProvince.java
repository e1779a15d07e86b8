/*
 * Top level of a three-level tree: a province's children are ResidenceCity entries, whose children
 * are ResidenceDistrict entries, and each level has a code and a name.
 */
package com.ixtatra.gonghui.bean.myself;

import java.util.List;

/**
 * A province of the address tree (support/address), shown by CityPicker2.
 */
public class ResidenceProvince {

    private String code;
    private String name;
    private List<ResidenceCity> children;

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

    public List<ResidenceCity> getChildren() {
        return children;
    }

    /**
     * Stores the given list itself, so later edits to it show here.
     */
    public void setChildren(List<ResidenceCity> children) {
        this.children = children;
    }
}
