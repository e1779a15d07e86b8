/*
 * One question of a vote event: its text and short name, selection rules held as strings, and its
 * options. Only listQa and localAnswerIds have setters, so the options list can be replaced and
 * the user's picks recorded locally as a comma-separated string of option ids, while the other
 * fields stay as received.
 */
package com.ixtatra.gonghui.activity.vote.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 投票活动中的一道题
 */
public class VoteSubQuestionInfo implements Serializable {

    /** 题目ID */
    private String id;
    /** 题目 */
    private String name;
    /** 简称 */
    private String jcname;
    /** 选择类型（"2" 为多选） */
    private String chooseType;
    /** 选项类型（"1" 为图片） */
    private String optionType;
    /** 最少选几项 */
    private String min;
    /** 最多选几项 */
    private String max;
    /** 选项 */
    private List<VoteAnswerInfo> listQa;
    /** 本地已选的选项ID，以逗号分隔 */
    private String localAnswerIds;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getJcname() {
        return jcname;
    }

    /**
     * Compared against "2" for the multi-select case, so null or any other value means it is not
     * multi-select.
     */
    public String getChooseType() {
        return chooseType;
    }

    public String getOptionType() {
        return optionType;
    }

    /**
     * min and max are strings, so any count check has to parse them first; a null or non-numeric
     * value makes Integer.parseInt throw.
     */
    public String getMin() {
        return min;
    }

    public String getMax() {
        return max;
    }

    public List<VoteAnswerInfo> getListQa() {
        return listQa;
    }

    public void setListQa(List<VoteAnswerInfo> listQa) {
        this.listQa = listQa;
    }

    public String getLocalAnswerIds() {
        return localAnswerIds;
    }

    public void setLocalAnswerIds(String localAnswerIds) {
        this.localAnswerIds = localAnswerIds;
    }
}
