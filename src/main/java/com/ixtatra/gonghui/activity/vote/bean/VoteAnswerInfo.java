/*
 * One option of a vote question, holding its id, text, picture address, vote count and vote share
 * as read-only strings; the check flag is its only setter and, not being transient, is serialized
 * with the rest.
 */
package com.ixtatra.gonghui.activity.vote.bean;

import java.io.Serializable;

/**
 * 投票题目的一个选项
 */
public class VoteAnswerInfo implements Serializable {

    /** 选项ID */
    private String id;
    /** 选项内容 */
    private String name;
    /** 图片 */
    private String pictureUrl;
    /** 票数 */
    private String count;
    /** 得票率 */
    private String percent;
    /** 本地是否选中 */
    private boolean check;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getCount() {
        return count;
    }

    public String getPercent() {
        return percent;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
