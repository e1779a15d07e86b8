package com.ixtatra.gonghui.adapter.myself;

/**
 * 可投诉机构列表的适配器（投诉页保留的字段类型，页面未使用）
 */
public class ChooseComplainShopAdapter {
}
