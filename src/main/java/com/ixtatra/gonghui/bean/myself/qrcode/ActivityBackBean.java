package com.ixtatra.gonghui.bean.myself.qrcode;

/**
 * Answer of the electronic card activation; status "1" means activated and item carries the card id.
 */
public class ActivityBackBean {

    private String status;
    private String msg;
    private String item;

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

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }
}
