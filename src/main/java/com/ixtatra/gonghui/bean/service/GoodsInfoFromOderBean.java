/*
 * Wraps the single good returned by the detail call; the field is null until filled.
 */
package com.ixtatra.gonghui.bean.service;

/**
 * 商品详情接口的返回
 */
public class GoodsInfoFromOderBean {

    /** 商品 */
    private GoodsInfoBean commodity;

    public GoodsInfoBean getCommodity() {
        return commodity;
    }
}
