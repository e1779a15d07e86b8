/*
 * Collects a participant count for one activity before it goes to confirmation. initDatas reads a
 * serialized MyExerciseUnderwayBean from the "bean" extra to get the title and end time, takes
 * actId from the bean's mark, and keeps the "loadUrl" extra. The next button forwards these, along
 * with num's text, to MyExerciseSignUpConfirm. jia and jian step the count shown in num up and
 * down.
 */
package com.ixtatra.gonghui.activity.myself;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.AbstractActivity;
import com.ixtatra.gonghui.bean.myself.MyExerciseUnderwayBean;
import com.ixtatra.gonghui.utils.ViewUtils;

public class MyExerciseSignUp extends AbstractActivity{
    private TextView title,time,num;
    private ImageView jian,jia;
    private Button next;
    /**
     * Filled from bean.getMark(), so the next screen receives the mark value under the "actId"
     * extra name.
     */
    private String actId;
    private String loadUrl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_exercise_sign_up);
        setTitleVisible(true);
        setTitleCenterTextView("报名");
        setTitleLeftImageView(R.drawable.fanhui_button);
    }

    @Override
    public void initDatas() {
        // Writes into title and time, so initViews must already have run. Both getExtras() and the
        // "bean" extra must be present, or the calls that follow throw NullPointerException.
        MyExerciseUnderwayBean bean = (MyExerciseUnderwayBean) getIntent().getExtras().getSerializable("bean");
        title.setText(bean.getTitle());
        time.setText(bean.getEndtime());
        actId=bean.getMark();
        loadUrl = getIntent().getStringExtra("loadUrl");
    }

    @Override
    public void initViews() {
        title= (TextView) ViewUtils.findViewById(mActivity,R.id.sign_title);
        time = (TextView)ViewUtils.findViewById(mActivity,R.id.sign_time);
        jian = (ImageView)ViewUtils.findViewById(mActivity,R.id.signup_jian);
        jia = (ImageView)ViewUtils.findViewById(mActivity,R.id.signup_jia);
        num = (TextView)ViewUtils.findViewById(mActivity,R.id.signup_num);
        next = (Button)ViewUtils.findViewById(mActivity,R.id.sign_up_next);
    }


    @Override
    public void registEvent() {
        // Every value is taken from a view's text at click time. For example, after two jia clicks
        // from "1", the confirm screen receives num as "3".
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyExerciseSignUp.this,MyExerciseSignUpConfirm.class);
                intent.putExtra("title",title.getText().toString());
                intent.putExtra("time",time.getText().toString());
                intent.putExtra("num",num.getText().toString());
                intent.putExtra("actId",actId);
                intent.putExtra("loadUrl",loadUrl);
                startActivity(intent);
            }
        });
        jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count lives only in num's text and is parsed on each click, so that text
                // must stay an integer or parseInt throws.
                int n = Integer.parseInt(num.getText().toString());
                num.setText(""+(n+1));
            }
        });
        jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int n = Integer.parseInt(num.getText().toString());
                // Decrementing stops at zero: "1" becomes "0", and further clicks leave it at "0".
                if (n>0) {
                    num.setText("" + (n - 1));
                }
            }
        });
    }

    @Override
    public void releaseResource() {

    }



}
