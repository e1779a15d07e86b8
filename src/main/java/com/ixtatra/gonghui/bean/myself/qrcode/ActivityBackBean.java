package com.ixtatra.gonghui.bean.myself.qrcode;

import com.ixtatra.gonghui.bean.BaseBean;

/**
 * Answer of the electronic card activation; status "1" means activated and item carries the card id.
 */
public class ActivityBackBean extends BaseBean {

    /**
     * There is no setter. Read item only after status shows activation.
     */
    private String item;

    public String getItem() {
        return item;
    }
}
