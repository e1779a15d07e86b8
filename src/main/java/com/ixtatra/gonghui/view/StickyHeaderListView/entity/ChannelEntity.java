package com.ixtatra.gonghui.view.StickyHeaderListView.entity;

/**
 * 频道（普惠服务顶部的分类入口）：只在列表中声明，分类入口用的是 FilterTwoEntity
 */
public class ChannelEntity {
}
