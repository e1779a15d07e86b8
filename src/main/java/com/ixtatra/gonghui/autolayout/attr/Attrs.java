/*
 * Defines layout attribute flags. Each is a distinct single bit, 1 << n for n from 0 to 12, so
 * several can share one int mask by OR and be tested by AND. For example, WIDTH | TEXTSIZE = 1 | 4
 * = 5.
 */
package com.ixtatra.gonghui.autolayout.attr;

/**
 * 自定义属性相关字段
 *
 */
public interface Attrs
{
    static final int WIDTH      = 1 <<  0;
    static final int HEIGHT     = 1 <<  1;
    static final int TEXTSIZE   = 1 <<  2;
    static final int PADDING    = 1 <<  3;
    static final int MARGIN     = 1 <<  4;
    static final int MARGIN_LEFT = 1 <<  5;
    static final int MARGIN_RIGHT = 1 <<  7;
    static final int MARGIN_TOP = 1 << 6;
    static final int MARGIN_BOTTOM = 1 << 8;
    static final int PADDING_LEFT = 1 << 9;
    static final int PADDING_TOP = 1 << 10;
    static final int PADDING_RIGHT = 1 << 11;
    static final int PADDING_BOTTOM = 1 << 12;



}
