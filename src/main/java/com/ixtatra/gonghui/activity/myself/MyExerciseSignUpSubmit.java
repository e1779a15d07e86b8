/*
 * Confirms a finished sign-up by showing the title and time passed by MyExerciseSignUpConfirm, and
 * offers two buttons. lookExercise opens MyExerciseActivity. backExercise opens
 * ExerciseDetailActivity with "myExer" set to "service", the received actId as "markId", the
 * loadUrl, and "isEnlists" fixed to "yes".
 */
package com.ixtatra.gonghui.activity.myself;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.AbstractActivity;
import com.ixtatra.gonghui.activity.service.ExerciseDetailActivity;
import com.ixtatra.gonghui.utils.ViewUtils;

public class MyExerciseSignUpSubmit extends AbstractActivity{
    private Button lookExercise,backExercise;
    private TextView title,time;
    private String loadUrl,actId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_exercise_sign_up_submit);
        setTitleVisible(true);
        setTitleCenterTextView("提交报名");
        setTitleLeftImageView(R.drawable.fanhui_button);
        setTitleRightImageView(R.drawable.fenxiang);
    }

    @Override
    public void initDatas() {
        // Reads the four extras written by the confirm screen. initViews must already have run,
        // and getExtras() must not be null.
        title.setText(getIntent().getExtras().getString("title"));
        time.setText(getIntent().getExtras().getString("time"));
        actId=getIntent().getExtras().getString("actId");
        loadUrl=getIntent().getExtras().getString("loadUrl");
    }

    @Override
    public void initViews() {
        title= (TextView)ViewUtils.findViewById(mActivity,R.id.submit_title);
        time= (TextView)ViewUtils.findViewById(mActivity,R.id.submit_time);
        backExercise = (Button)ViewUtils.findViewById(mActivity,R.id.submit_back_exercise);
        lookExercise =(Button)ViewUtils.findViewById(mActivity,R.id.submit_look_exercise);
    }


    @Override
    public void registEvent() {
        lookExercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a new MyExerciseActivity on top of this screen without finishing it, so
                // pressing back returns here.
                startActivity(new Intent(mActivity,MyExerciseActivity.class));
            }
        });
        backExercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // actId is the value MyExerciseSignUp took from the bean's mark, so sending it as
                // "markId" gives the detail screen the mark under its original name. "isEnlists"
                // is always "yes" here, whatever the server returned.
                Intent intent = new Intent(mActivity,ExerciseDetailActivity.class);
                intent.putExtra("myExer", "service");
                intent.putExtra("markId", actId);
                intent.putExtra("loadUrl", loadUrl);
                intent.putExtra("isEnlists", "yes");
                startActivity(intent);
            }
        });
    }

    @Override
    public void releaseResource() {

    }



}
