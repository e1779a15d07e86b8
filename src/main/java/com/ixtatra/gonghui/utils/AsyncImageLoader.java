package com.ixtatra.gonghui.utils;

/**
 * 异步图片加载器（首页保留的字段类型；图片加载由ImageUtils完成）
 */
public class AsyncImageLoader {
}
