package com.ixtatra.gonghui.gen.java;

/**
 * 一条搜索记录（search_history / goods_history 表）
 */
public class History {

    /** 搜索的文字 */
    private String history;

    public String getHistory() {
        return history;
    }

    public void setHistory(String history) {
        this.history = history;
    }
}
