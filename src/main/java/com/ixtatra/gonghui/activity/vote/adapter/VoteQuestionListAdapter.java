/*
 * Binds each questionnaire row and drives its two buttons through server calls that end in
 * VoteStartActivity. convert fills in the title, memo and end time, then compares the end time
 * (epoch milliseconds) with the clock. That comparison picks an ongoing or ended look and decides
 * whether the vote button is active. The vote button first posts to a check endpoint, and only a
 * reply of "2" leads to fetching the start data and opening the activity with isVote true. The
 * view button fetches the detail and opens it with isVote false. Each listener reads its entity
 * back from the view tag, so it acts on the entity from the latest bind.
 */
package com.ixtatra.gonghui.activity.vote.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.okhttp.Request;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.vote.VoteStartActivity;
import com.ixtatra.gonghui.activity.vote.bean.VoteQuestionListInfo;
import com.ixtatra.gonghui.adapter.CommonAdapter;
import com.ixtatra.gonghui.adapter.ViewHolder;
import com.ixtatra.gonghui.http.MyResultCallback;
import com.ixtatra.gonghui.http.OkHttpClientManager;
import com.ixtatra.gonghui.http.RequestParamesUtils;
import com.ixtatra.gonghui.others.Constants;
import com.ixtatra.gonghui.utils.DataUtils;
import com.ixtatra.gonghui.utils.ScreenUtils;
import com.ixtatra.gonghui.utils.TextUtil;

import java.util.Date;
import java.util.Map;

/**
 * 填写问卷的两个状态：首先展示问卷列表，有两个按钮：查看和投票。
 * 1、如果为查看，则显示已填写的卷子
 * 2、如果为投票，则跳转填写页面
 */
public class VoteQuestionListAdapter extends CommonAdapter<VoteQuestionListInfo> {

    public VoteQuestionListAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void measureItemHeight(View item) {
    }

    @Override
    public void convert(ViewHolder holder, final VoteQuestionListInfo entity) {
        // Title and memo are written only when TextUtil reports them non-empty; otherwise the text
        // view is left as it was.
        if (TextUtil.stringIsNotNull(entity.getTitle())) {
            holder.setText(R.id.title_tv, entity.getTitle());
        }
        if (TextUtil.stringIsNotNull(entity.getMemo())) {
            holder.setText(R.id.detail_tv, entity.getMemo());
        }
        // The end date is expected as a string of epoch milliseconds; a value of "0" or a
        // non-numeric value leaves startdate empty, so the time view is blanked rather than
        // skipped.
        if (TextUtil.stringIsNotNull(entity.getEndDate())) {
            Long time = 0l;
            String startdate = "";
            try {
                time = Long.valueOf(entity.getEndDate());
                // Zero is skipped so a zero value shows no time instead of a formatted epoch
                // start.
                if (time != 0) {
                    startdate = DataUtils.formatLong2Str(time, DataUtils.yyyyMMddHHmm);
                }
            } catch (Exception e) {
            }
            holder.setText(R.id.time_tv, startdate);
        }
        final TextView vote_tv = holder.getView(R.id.vote_tv);
        final TextView check_tv = holder.getView(R.id.check_tv);
        ImageView statusIv = holder.getView(R.id.status_iv);
        TextView statusTv = holder.getView(R.id.status_tv);
        // Status uses the same end date: strictly later than now means ongoing, and equal or
        // earlier means ended. With "0" the parsed date is the epoch start, so the row shows as
        // ended even though its time text is empty.
        if (TextUtil.stringIsNotNull(entity.getEndDate())) {
            Date currentTime = new Date();
            // Like the parse above, a non-numeric end date does not fail the bind; it is treated
            // as already past.
            Date vtime;
            try {
                vtime = new Date(Long.parseLong(entity.getEndDate()));
            } catch (NumberFormatException e) {
                vtime = new Date(0);
            }
            if (vtime.compareTo(currentTime) > 0) {// 截止日期大于当前时间，则显示进行中
                statusIv.setBackground(mContext.getResources().getDrawable(R.drawable.voting));
                statusTv.setText("进行中");
                statusTv.setTextColor(mContext.getResources().getColor(R.color.vote_blue));
                vote_tv.setBackgroundColor(mContext.getResources().getColor(R.color.vote_blue));
                vote_tv.setClickable(true);
                // 如果为投票状态，则需要请求服务器，检查该问卷是否已投票
                vote_tv.setTag(entity);
                // The entity is read back from the tag at click time, so it is whatever the latest
                // bind stored on this button.
                vote_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VoteQuestionListInfo entity = (VoteQuestionListInfo) vote_tv.getTag();
                        // Voting does not open the form directly; the server check in
                        // checkIsValidate decides whether to go on.
                        checkIsValidate(entity.getId());
                    }
                });
            } else {
                statusIv.setBackground(mContext.getResources().getDrawable(R.drawable.voted));
                statusTv.setText("已结束");
                statusTv.setTextColor(mContext.getResources().getColor(R.color.vote_gray));
                vote_tv.setBackgroundColor(mContext.getResources().getColor(R.color.vote_gray));
                vote_tv.setClickable(false);
            }
        } else {
            // With no end date at all, the questionnaire is treated as open and gets the same look
            // and vote handling as the future-date branch.
            statusIv.setBackground(mContext.getResources().getDrawable(R.drawable.voting));
            statusTv.setText("进行中");
            statusTv.setTextColor(mContext.getResources().getColor(R.color.vote_blue));
            vote_tv.setBackgroundColor(mContext.getResources().getColor(R.color.vote_blue));
            vote_tv.setClickable(true);
            // 如果为投票状态，则需要请求服务器，检查该问卷是否已投票
            vote_tv.setTag(entity);
            vote_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VoteQuestionListInfo entity = (VoteQuestionListInfo) vote_tv.getTag();
                    checkIsValidate(entity.getId());
                }
            });
        }
        // 查看状态则直接展示，不需要检查----查看
        check_tv.setTag(entity);
        // Viewing needs no check and is wired for every row, whatever its status.
        check_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VoteQuestionListInfo entity = (VoteQuestionListInfo) check_tv.getTag();
                getDetialDatas(entity.getId());
            }
        });
    }

    /**
     * 查看问卷的详情
     * 
     * @param questionnaireId
     */
    private void getDetialDatas(String questionnaireId) {
        // Fetches the questionnaire with a GET that appends the id to the query string, then opens
        // it read-only; a null result or an error opens nothing.
        OkHttpClientManager.getAsyn("http://www.vote.example/vp-front/sys/questionnaire/appquestiondetail?questionnaireId=" + questionnaireId, new MyResultCallback<VoteQuestionListInfo>(
                true, mContext) {

            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(VoteQuestionListInfo entity) {
                if (entity != null) {
                    Intent intent = new Intent(mContext, VoteStartActivity.class);
                    intent.putExtra("entity", entity);
                    // 判断为查看状态
                    intent.putExtra("isVote", false);
                    mContext.startActivity(intent);
                }

            }
        });
    }

    /**
     * 检查投票问卷是否已投过：如果返回1则表示用户投过票，返回2，用户没投过票
     * 
     * @param qusetionid
     */
    private void checkIsValidate(final String qusetionid) {
        // Starts from the shared parameter map of RequestParamesUtils and adds the questionnaire
        // id, the user id from Constants and this device's id for the check.
        Map<String, String> map = RequestParamesUtils.getRequestParames();
        map.put("qusetionid", qusetionid);
        map.put("userid", Constants.UID);
        map.put("deviceid", ScreenUtils.getDeviceId(mContext));
        OkHttpClientManager.postAsyn("http://www.vote.example/vp-front/sys/questionnaire/appvalidateAnswer", map, new MyResultCallback<String>(true, mContext) {

            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                if (response != null) {
                    // The reply passes through TextUtil.replaceBlank before it is compared;
                    // replies other than "1" and "2", and errors, do nothing.
                    if ("1".equals(TextUtil.replaceBlank(response))) {
                        Toast.makeText(mContext, "已投过不能重复投票！", Toast.LENGTH_SHORT).show();
                    } else if ("2".equals(TextUtil.replaceBlank(response))) {
                        // 没投过，开始投票
                        getStartDetialDatas(qusetionid);
                    }
                }
            }
        }, mContext);
    }

    /**
     * Loads the questionnaire for answering and opens VoteStartActivity in vote mode; in this
     * class it is reached only after the check returned "2".
     */
    private void getStartDetialDatas(String questionnaireId) {
        OkHttpClientManager.getAsyn("http://www.vote.example/vp-front/sys/questionnaire/appvotestart?questionnaireId=" + questionnaireId, new MyResultCallback<VoteQuestionListInfo>(
                true, mContext) {

            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(VoteQuestionListInfo entity) {
                if (entity != null) {
                    Intent intent = new Intent(mContext, VoteStartActivity.class);
                    intent.putExtra("entity", entity);
                    // 判断为投票状态
                    intent.putExtra("isVote", true);
                    mContext.startActivity(intent);
                }

            }
        });
    }
}
