/*
 * A vote event as received: id, title, rules text, prize, start and end times, and its questions,
 * all read-only. It is Serializable, and the VoteSubQuestionInfo and VoteAnswerInfo objects it
 * holds are Serializable too.
 */
package com.ixtatra.gonghui.activity.vote.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 一个投票活动
 */
public class VoteQuestionListInfo implements Serializable {

    /** 活动ID */
    private String id;
    /** 标题 */
    private String title;
    /** 规则说明 */
    private String memo;
    /** 奖项 */
    private String prize;
    /** 开始时间（毫秒） */
    private String startDate;
    /** 结束时间（毫秒） */
    private String endDate;
    /** 题目 */
    private List<VoteSubQuestionInfo> questionnaireProblem;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getMemo() {
        return memo;
    }

    public String getPrize() {
        return prize;
    }

    /**
     * The millisecond timestamps are kept as strings, so callers have to parse them, for example
     * with Long.parseLong, before comparing.
     */
    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    /**
     * Stays null when the data never filled it, since there is no setter.
     */
    public List<VoteSubQuestionInfo> getQuestionnaireProblem() {
        return questionnaireProblem;
    }
}
