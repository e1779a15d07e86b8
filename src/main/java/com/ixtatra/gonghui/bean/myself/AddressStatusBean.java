package com.ixtatra.gonghui.bean.myself;

/**
 * Answer of saving or deleting an address; status is the text "true" on success.
 */
public class AddressStatusBean {

    private String status;
    private String msg;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
