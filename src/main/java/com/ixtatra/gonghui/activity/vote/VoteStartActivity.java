/*
 * Shows one questionnaire's title, memo, end time and running or ended status, then adds one
 * SubQuestionView per question to a vertical container. The questionnaire comes from the intent.
 * The submit handler reads the locally stored answer IDs from that same entity's question list. On
 * submit, every question must have an answer and multi-choice questions must meet their count
 * rules. The IDs are then joined with commas and posted asynchronously with the questionnaire ID,
 * user ID and device ID, and a reply of "1" closes the screen.
 */
package com.ixtatra.gonghui.activity.vote;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.okhttp.Request;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.AbstractActivity;
import com.ixtatra.gonghui.activity.vote.bean.VoteQuestionListInfo;
import com.ixtatra.gonghui.activity.vote.bean.VoteSubQuestionInfo;
import com.ixtatra.gonghui.http.MyResultCallback;
import com.ixtatra.gonghui.http.OkHttpClientManager;
import com.ixtatra.gonghui.http.RequestParamesUtils;
import com.ixtatra.gonghui.others.Constants;
import com.ixtatra.gonghui.utils.DataUtils;
import com.ixtatra.gonghui.utils.ScreenUtils;
import com.ixtatra.gonghui.utils.TextUtil;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Screen for viewing or answering one questionnaire passed in as the "entity" extra; the "isVote"
 * extra decides whether the submit button shows; every question view gets the voted state, !isVote.
 */
public class VoteStartActivity extends AbstractActivity {

    private TextView mTitle_tv;
    private TextView mDetail_tv;
    private TextView mTime_tv;
    private ImageView mStatus_iv;
    private TextView mStatus_tv;
    private LinearLayout mQuestion_ll;
    /**
     * Questionnaire being shown and submitted; replaced by an empty instance when the extra is
     * missing, so later getters run on a non-null object.
     */
    private VoteQuestionListInfo mEntity;
    private String titlestr;
    private Button mCommit_btn;
    /**
     * Read from the intent; true shows the submit button, and its negation is passed to every
     * SubQuestionView.
     */
    private boolean isVote = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.votestartayout);

        if (getIntent() != null) {
            mEntity = (VoteQuestionListInfo)getIntent().getSerializableExtra("entity");
            isVote = getIntent().getBooleanExtra("isVote", false);
            // Falling back to an empty entity keeps initViewData from failing, though the title,
            // memo and question list are then null.
            if (mEntity == null) mEntity = new VoteQuestionListInfo();
            titlestr = mEntity.getTitle();
        }

        setTitleCenterTextView("投票");
        setTitleLeftImageView(R.drawable.fanhui_button);

        // initViewData reads the view fields assigned in initViews, so those must already be
        // assigned when this runs.
        initViewData();
    }

    @Override
    public void initViews() {
        mTitle_tv = (TextView)findViewById(R.id.title_tv);
        mDetail_tv = (TextView)findViewById(R.id.detail_tv);
        mTime_tv = (TextView)findViewById(R.id.time_tv);
        mStatus_iv = (ImageView)findViewById(R.id.status_iv);
        mStatus_tv = (TextView)findViewById(R.id.status_tv);
        mQuestion_ll = (LinearLayout)findViewById(R.id.question_ll);
        mCommit_btn = (Button)findViewById(R.id.commit_btn);
    }

    @Override
    public void initDatas() {

    }

    private void initViewData() {

        mTitle_tv.setText(titlestr);
        mDetail_tv.setText(mEntity.getMemo());
        // The end date is a millisecond timestamp held as a string; "0" skips formatting and a
        // non-numeric value is caught, both leaving the time text empty.
        if (TextUtil.stringIsNotNull(mEntity.getEndDate())) {
            Long datetime = 0L;
            String strTime = "";
            try {
                datetime = Long.valueOf(mEntity.getEndDate());
                if (datetime != 0) {
                    strTime = DataUtils.formatLong2Str(datetime, DataUtils.yyyyMMddHHmm);
                }
            } catch (Exception e) {

            }
            mTime_tv.setText(strTime);
        }

        if (TextUtil.stringIsNotNull(mEntity.getEndDate())) {
            Date date = new Date();
            // Like the block above, an end date that is not a number leaves the status unset.
            Date edate;
            try {
                edate = new Date(Long.parseLong(mEntity.getEndDate()));
            } catch (NumberFormatException e) {
                edate = null;
            }
            if (edate != null) {
            // A positive result means the end lies after the current moment, so the poll shows as
            // running; an end equal to or before now shows it as ended.
            int l = edate.compareTo(date);
            if (l > 0) {
                // 没有结束
                mStatus_iv.setBackground(getResources().getDrawable(R.drawable.voting));
                mStatus_tv.setText("进行中");
                mStatus_tv.setTextColor(getResources().getColor(R.color.vote_blue));
            } else {
                // 结束了
                mStatus_iv.setBackground(getResources().getDrawable(R.drawable.voted));
                mStatus_tv.setText("已结束");
                mStatus_tv.setTextColor(getResources().getColor(R.color.vote_gray));
            }
            }

        }

        if (isVote) {
            mCommit_btn.setVisibility(View.VISIBLE);

        } else {
            mCommit_btn.setVisibility(View.GONE);
        }

        // A null list adds no question views; the number handed to each view starts at 1, so the
        // third question gets 3.
        List<VoteSubQuestionInfo> questionList = mEntity.getQuestionnaireProblem();
        if (questionList != null) {

            for (int i = 0; i < questionList.size(); i++) {

                SubQuestionView questionView = new SubQuestionView(this, questionList.get(i), i + 1, !isVote);
                mQuestion_ll.addView(questionView);
            }
        }

    }

    @Override
    public void releaseResource() {

    }

    @Override
    public void registEvent() {
        // 提交
        mCommit_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Questions are checked in order and the first failure stops with a toast naming
                // its 1-based number, so nothing is sent until every question passes.
                List<VoteSubQuestionInfo> datas = mEntity.getQuestionnaireProblem();
                String ids = "";

                for (int i = 0; datas != null && i < datas.size(); i++) {
                    // A null or empty answer string counts as unanswered.
                    if (datas.get(i).getLocalAnswerIds() == null || datas.get(i).getLocalAnswerIds().equals("")) {
                        Toast.makeText(VoteStartActivity.this, "第" + (i + 1) + "题未选，请先选择再提交！", Toast.LENGTH_SHORT)
                            .show();
                        return;
                    } else {
                        // Only choose type "2" has count limits checked; a blank min is 0 and a blank
                        // max is no limit, and a non-numeric value throws.
                        if ("2".equals(datas.get(i).getChooseType())) {
                            // 多选
                            int min = 0;
                            int max = Integer.MAX_VALUE;
                            if ((datas.get(i).getMin() != null && !datas.get(i).getMin().equals(""))) {
                                min = Integer.parseInt(datas.get(i).getMin());
                            }

                            if ((datas.get(i).getMax() != null && !datas.get(i).getMax().equals(""))) {
                                max = Integer.parseInt(datas.get(i).getMax());
                            }

                            // The number of chosen answers is the number of comma-separated parts,
                            // so "4,9" counts as 2.
                            String[] strarr = datas.get(i).getLocalAnswerIds().split(",");
                            if (strarr != null) {

                                // 判断多选的个数
                                if (min == max) {
                                    // 必须选这么多个
                                    if (strarr.length != min) {
                                        // Equal bounds demand an exact count: with min and max
                                        // both 2, "4,9" passes while "4" or "4,9,11" fails.
                                        Toast
                                            .makeText(VoteStartActivity.this, "第" + (i + 1) + "题必须选择" + min + "个",
                                                Toast.LENGTH_SHORT)
                                            .show();
                                        return;
                                    }
                                } else {
                                    // With differing bounds only the minimum is enforced here, so
                                    // with min 2 and max 3 the answer "4" fails and "4,9" passes.
                                    if (strarr.length < min) {
                                        Toast.makeText(VoteStartActivity.this, "第" + (i + 1) + "题至少选择" + min + "个",
                                            Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                }

                            }

                        }
                        // Answers are joined with commas and no trailing comma, so "4,9" and "12"
                        // give "4,9,12". A null or empty question list leaves ids empty, and it is
                        // still submitted.
                        if (i == datas.size() - 1) {
                            ids += datas.get(i).getLocalAnswerIds();
                        } else {
                            ids += datas.get(i).getLocalAnswerIds() + ",";
                        }
                    }
                }

                sendCommitVoteEnd(mEntity.getId(), ids);
            }
        });

    }

    /**
     * 提交网络请求的方法 提交投票的时候， idsarr 将选择的每题答案检查，答案ID根据","分割后再提交网络请求。
     * 
     * @param questionnaireId 问卷ID
     * @param idsarr 答案ID，如果是多选，则传的是选了多个答案对应ID的组成的字符串，中间用","隔开
     */
    private void sendCommitVoteEnd(String questionnaireId, String idsarr) {
        // Starts from the shared parameter map from RequestParamesUtils and adds the
        // questionnaire, the joined answer IDs, the current user and this device's ID.
        Map<String, String> params = RequestParamesUtils.getRequestParames();
        params.put("questionnaireId", questionnaireId);
        params.put("idsarr", idsarr);
        params.put("userid", Constants.UID);
        params.put("deviceid", ScreenUtils.getDeviceId(mContext));
        String url = "http://www.union-site.example/vp-front/sys/questionnaire/appvoteend";
        // The post is asynchronous, and the result arrives in this callback; onError does nothing,
        // so the screen stays as it is.
        OkHttpClientManager.postAsyn(url, params, new MyResultCallback<String>(true, mContext) {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {

                if (response != null) {
                    // After TextUtil.replaceBlank, only the exact string "1" counts as success and
                    // closes the screen; any other reply leaves it open without a message.
                    String result = TextUtil.replaceBlank(response);
                    if ("1".equals(result)) {
                        Toast.makeText(VoteStartActivity.this.mContext, "投票成功！", Toast.LENGTH_SHORT).show();
                        VoteStartActivity.this.finish();
                    }
                }
            }
        }, mContext);

    }

}
