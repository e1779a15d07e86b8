package com.ixtatra.gonghui.bean.myself;

/**
 * One shipping address of the user. defaultaddress is "1" for the default one; expressprice is the
 * delivery fee as text (for example "0.0"), parsed with Float.parseFloat by the order screens.
 */
public class AddressBean {

    private String id;
    private String addressee;
    private String addressphone;
    private String areaid;
    private String areaname;
    private String address;
    private String defaultaddress;
    private String expressprice;

    public String getId() {
        return id;
    }

    public String getAddressee() {
        return addressee;
    }

    public String getAddressphone() {
        return addressphone;
    }

    public String getAreaid() {
        return areaid;
    }

    public String getAreaname() {
        return areaname;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Compare as text with "1". Any other value means this is not the default address.
     */
    public String getDefaultaddress() {
        return defaultaddress;
    }

    /**
     * Float.parseFloat throws NumberFormatException on text that is not a number and
     * NullPointerException on null, so check before parsing.
     */
    public String getExpressprice() {
        return expressprice;
    }

    /**
     * The fee is the only field that can be replaced after parsing.
     */
    public void setExpressprice(String expressprice) {
        this.expressprice = expressprice;
    }
}
