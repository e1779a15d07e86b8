/*
 * Shows the member's name and bound phone from shared preferences, along with the activity title,
 * end time and count passed by the previous screen, and submits them as a sign-up. When the
 * confirm button is pressed, confirm posts these fields with memberId, but only if the phone text
 * is non-empty. A response with status "1" opens MyExerciseSignUpSubmit and stores an Exercise
 * built from the response under actId. Any other status shows the response's message as a toast.
 */
package com.ixtatra.gonghui.activity.myself;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.AbstractActivity;
import com.ixtatra.gonghui.bean.service.ActivityListItemBean;
import com.ixtatra.gonghui.gen.DBHelperExercise;
import com.ixtatra.gonghui.gen.java.Exercise;
import com.ixtatra.gonghui.http.MyResultCallback;
import com.ixtatra.gonghui.http.OkHttpClientManager;
import com.ixtatra.gonghui.http.RequestParamesUtils;
import com.ixtatra.gonghui.others.Constants;
import com.ixtatra.gonghui.utils.SharedPreferenceUtil;
import com.ixtatra.gonghui.utils.StringUtils;
import com.ixtatra.gonghui.utils.ToastUtil;
import com.ixtatra.gonghui.utils.ViewUtils;

import java.util.Map;

public class MyExerciseSignUpConfirm extends AbstractActivity{
    private Button confirm;
    private TextView name ,phone,title,time,num;
    /**
     * Comes from the "actId" extra. It is sent as the request's actId and becomes both of the
     * first two Exercise arguments.
     */
    private String actId;
    private String loadUrl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_exercise_sign_up_confirm);
        setTitleVisible(true);
        setTitleCenterTextView("报名确认");
        setTitleLeftImageView(R.drawable.fanhui_button);
        setTitleRightImageView(R.drawable.fenxiang);
    }

    @Override
    public void initDatas() {
        // Writes into the views, so initViews must already have run, and getExtras() must not be
        // null.
        Bundle extras = getIntent().getExtras();
        name.setText(SharedPreferenceUtil.getString(mContext,"memberName"));
        String bindPhone = SharedPreferenceUtil.getString(mContext, "bindPhone");
        // With no bound phone saved, phone keeps its layout text. If that text is empty, confirm
        // refuses to submit.
        if (StringUtils.isNotEmpty(bindPhone)) {
            phone.setText(bindPhone);
        }
        title.setText(extras.getString("title"));
        time.setText(extras.getString("time"));
        num.setText(extras.getString("num"));
        actId=extras.getString("actId");
        loadUrl=extras.getString("loadUrl");
    }

    @Override
    public void initViews() {
        name= (TextView) ViewUtils.findViewById(mActivity,R.id.confirm_name);
        phone= (TextView)ViewUtils.findViewById(mActivity,R.id.confirm_phone);
        title= (TextView)ViewUtils.findViewById(mActivity,R.id.confirm_title);
        time= (TextView)ViewUtils.findViewById(mActivity,R.id.confirm_time);
        num= (TextView)ViewUtils.findViewById(mActivity,R.id.confirm_num);
        confirm = (Button)ViewUtils.findViewById(mActivity,R.id.confirm);
    }


    @Override
    public void registEvent() {
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
    }
    private void confirm() {
        Map<String, String> map = RequestParamesUtils.getRequestParames();
        // memberId comes from Constants.UID. Every other field is read from the views at submit
        // time, not from the extras.
        map.put("memberId", Constants.UID);
        //name
        map.put("name",name.getText().toString());
        //phone
        if (StringUtils.isNotEmpty(phone.getText().toString())) {
            // Everything from here to the end of this branch, including the request, runs only
            // when the phone text is non-empty. endTime is the text shown in time, which came from
            // the "time" extra.
            map.put("phone", phone.getText().toString());
            //actId
            map.put("actId", actId);
            //sqNum
            map.put("sqNum", num.getText().toString());
            //endTime
            map.put("endTime", time.getText().toString());
            //actName
            map.put("actName", title.getText().toString());

            String url = "http://app.union-portal.example/vp-member/sys/activityApply/save";
            OkHttpClientManager.postAsyn(url, map, new MyResultCallback<ActivityListItemBean>(true, mContext) {

                @Override
                public void onError(Request request, Exception e) {

                }

                @Override
                public void onResponse(ActivityListItemBean bean) {
                    if (bean != null) {
                        // Only status "1" counts as success. getStatus() must not return null
                        // here, or equals throws.
                        if (bean.getStatus().equals("1")) {
                            // Passes title and time from the views, plus actId and loadUrl, so the
                            // submit screen can reopen the detail page.
                            Intent intent = new Intent(MyExerciseSignUpConfirm.this,MyExerciseSignUpSubmit.class);
                            intent.putExtra("title",title.getText().toString());
                            intent.putExtra("actId",actId);
                            intent.putExtra("loadUrl",loadUrl);
                            intent.putExtra("time", time.getText().toString());
                            startActivity(intent);
                            // delById is called with actId before insert. The Exercise gets actId
                            // in both of its first two arguments, the remaining fields from the
                            // response, and loadUrl from the extras.
                            DBHelperExercise.getInstance(mContext).delById(actId);
                            Exercise  exercise = new Exercise(actId, actId, bean.getThumbnail(), bean.getTitle(),
                                    bean.getStarttime(), bean.getEndtime(), bean.getDwmc(), bean.getLxdh(), bean.getStatus(), loadUrl, bean.getIsEnlists());
                            DBHelperExercise.getInstance(mContext).insert(exercise);
                        }else{
                            // A non-"1" status shows the server's msg as a short toast and keeps
                            // this screen open for another try.
                            ToastUtil.showShortToastMessage(mContext,bean.getMsg());
                        }
                    }

                }
            }, mContext);
        }else{
            // An empty phone sends nothing; the member only sees this toast.
            ToastUtil.showShortToastMessage(mContext,"手机号码不能为空！");
        }
    }

    @Override
    public void releaseResource() {

    }



}
