package com.ixtatra.gonghui.bean.myself;

import com.ixtatra.gonghui.bean.service.GoodsInfoBean;

import java.util.List;

/**
 * Answer of exchanging points for goods: flag "true" on success, data the goods to confirm.
 */
public class PointGoodsGwcBean {

    private String flag;
    private String msg;
    private List<GoodsInfoBean> data;

    public String getFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Use only when flag is "true". Otherwise msg carries the answer's text.
     */
    public List<GoodsInfoBean> getData() {
        return data;
    }
}
