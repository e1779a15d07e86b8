package com.ixtatra.gonghui.autolayout.config;

/**
 * 是否使用横屏的模式
 *
 */
public interface UseLandscape
{

}
