/*
 * Collects a star rating and a written review for one order and posts them to the comment service.
 * The rating bar and the text box update their labels as they change, and submit validates both
 * before building the request from the ids read in initDatas plus the stored idNumber. The submit
 * button stays disabled while the request is in flight and is re-enabled on any reply. Only a
 * status of "1" closes the screen with RESULT_OK.
 */
package com.ixtatra.gonghui.activity.service.hpservice;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.AbstractActivity;
import com.ixtatra.gonghui.bean.BaseBean;
import com.ixtatra.gonghui.http.MyResultCallback;
import com.ixtatra.gonghui.http.OkHttpClientManager;
import com.ixtatra.gonghui.http.RequestParamesUtils;
import com.ixtatra.gonghui.utils.SharedPreferenceUtil;
import com.ixtatra.gonghui.utils.StringUtils;
import com.ixtatra.gonghui.utils.ToastUtil;
import com.ixtatra.gonghui.utils.ViewUtils;
import com.ixtatra.gonghui.view.Dialog;

import java.util.Map;

/**
 * 订单评价：给订单的商家（有order_goodsId时为该商品）打分并写评价内容，提交后关闭。
 * extras：orderId 订单id，order_shop_id 商家id，order_goodsId 商品id（商品订单才有）
 */
public class ServicePJActivity extends AbstractActivity {
    /**
     * Used only for the character counter label; nothing in this class cuts the text to this
     * length.
     */
    private static final int MAX_LENGTH = 200;
    /**
     * Indexed by score minus 1, so whole-star scores must stay within 1 to 5 to map onto these
     * five entries.
     */
    private static final String[] SCORE_TEXT = {"很差", "较差", "一般", "满意", "非常满意"};

    private RatingBar mRatingBar;
    private TextView mTvScore;
    private EditText mEdtContent;
    private TextView mTvCount;
    private Button mBtnSubmit;

    private String orderId;
    private String shopId;
    private String goodsId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleVisible(true);
        setTitleLeftImageView(R.drawable.back_yellow);
        setTitleCenterTextView("发表评价");
        setContentView(R.layout.activity_service_pj_write);
    }

    @Override
    public void initViews() {
        mRatingBar = (RatingBar) ViewUtils.findViewById(mActivity, R.id.rating_service_pj);
        mTvScore = (TextView) ViewUtils.findViewById(mActivity, R.id.tv_service_pj_score);
        mEdtContent = (EditText) ViewUtils.findViewById(mActivity, R.id.edt_service_pj_content);
        mTvCount = (TextView) ViewUtils.findViewById(mActivity, R.id.tv_service_pj_count);
        mBtnSubmit = (Button) ViewUtils.findViewById(mActivity, R.id.btn_service_pj_submit);
    }

    @Override
    public void initDatas() {
        orderId = getIntent().getStringExtra("orderId");
        shopId = getIntent().getStringExtra("order_shop_id");
        goodsId = getIntent().getStringExtra("order_goodsId");
        // The label starts from whatever rating the bar already holds from its layout.
        showScore((int) mRatingBar.getRating());
        mTvCount.setText("0/" + MAX_LENGTH);
    }

    private void showScore(int score) {
        // Callers pass the rating cast to int, which drops any half star. For example, 3.5 stars
        // shows "3分 一般", while 0.5 clears the label.
        if (score < 1) {
            mTvScore.setText("");
        } else {
            mTvScore.setText(score + "分 " + SCORE_TEXT[score - 1]);
        }
    }

    @Override
    public void registEvent() {
        mRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                showScore((int) rating);
            }
        });
        mEdtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recounted after every edit and includes spaces, while submit trims the text
                // before checking it.
                mTvCount.setText(s.length() + "/" + MAX_LENGTH);
            }
        });
        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // Truncated the same way as the label, so a rating of 0.5 counts as no score.
        int score = (int) mRatingBar.getRating();
        String content = mEdtContent.getText().toString().trim();
        if (score < 1) {
            ToastUtil.showShortToastMessage(mContext, "请为商家评分！");
            return;
        }
        // Because the text was trimmed, content made only of whitespace is rejected here.
        if (content.isEmpty()) {
            ToastUtil.showShortToastMessage(mContext, "请填写评价内容！");
            return;
        }
        Map<String, String> params = RequestParamesUtils.getRequestParames();
        params.put("idNumber", SharedPreferenceUtil.getString(mContext, "idNumber"));
        params.put("orderId", orderId);
        params.put("selid", shopId);
        // commodityId is sent only for goods orders; without it the review applies to the shop as
        // a whole.
        if (StringUtils.isNotEmpty(goodsId)) {
            params.put("commodityId", goodsId);
        }
        params.put("poscore", String.valueOf(score));
        params.put("content", content);
        // Disabled so that repeated taps cannot send the same review twice while the request is
        // pending.
        mBtnSubmit.setEnabled(false);
        OkHttpClientManager.postAsyn("http://card.union-portal.example/vun-member/membercard/comment/sendcomm", params,
                new MyResultCallback<BaseBean>(true, mContext) {

                    @Override
                    public void onError(Request request, Exception e) {
                        mBtnSubmit.setEnabled(true);
                        Dialog.showDialogContentSingle(mActivity, "评价提交失败，请稍后重试！", "", null);
                    }

                    @Override
                    public void onResponse(BaseBean response) {
                        mBtnSubmit.setEnabled(true);
                        // A null response or any status other than "1" shows the server's message
                        // when there is one, otherwise the default failure text.
                        if (response != null && "1".equals(response.getStatus())) {
                            ToastUtil.showShortToastMessage(mContext, "评价成功！");
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            Dialog.showDialogContentSingle(mActivity,
                                    response != null && StringUtils.isNotEmpty(response.getMsg())
                                            ? response.getMsg() : "评价提交失败，请稍后重试！", "", null);
                        }
                    }
                });
    }

    @Override
    public void releaseResource() {
    }
}
