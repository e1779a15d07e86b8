package com.ixtatra.gonghui.bean.myself;

/**
 * One selectable area of the shipping address form: its name is shown, its id is sent.
 */
public class AddressArea {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
