package com.ixtatra.gonghui.interfaces;

import com.ixtatra.gonghui.activity.vote.bean.VoteAnswerInfo;
import com.ixtatra.gonghui.activity.vote.bean.VoteSubQuestionInfo;

/**
 * 投票页内的跳转回调：点开某个答案的详情，和从详情返回。
 */
public interface VoteCallBack {

    void OnVoteGVItemClick(VoteSubQuestionInfo mSubItem, VoteAnswerInfo mAnswer);

    /**
     * @param needRefresh 返回后是否刷新问题列表（详情页里投过票时为 true）
     */
    void OnBack(Boolean needRefresh);
}
