package com.ixtatra.gonghui.bean.myself;

/**
 * One selectable area of the shipping address form: its name is shown, its id is sent.
 */
public class AddressArea {

    /**
     * There are no setters, so both values stay as received.
     */
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
