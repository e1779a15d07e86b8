/*
 * Sets the mycoupon1 layout and a title bar with a centred caption and a left image in onCreate.
 * The other lifecycle hooks it overrides are empty, so the screen loads no data and registers no
 * listeners.
 */
package com.ixtatra.gonghui.activity.myself;

import android.os.Bundle;

import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.AbstractActivity;

public class MyExerciseSignActivity extends AbstractActivity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycoupon1);
        setTitleVisible(true);
        setTitleCenterTextView("我的优惠券");
        setTitleLeftImageView(R.drawable.back_yellow);
    }

    @Override
    public void initDatas() {

    }

    @Override
    public void initViews() {

    }

    @Override
    public void registEvent() {

    }

    @Override
    public void releaseResource() {

    }
}
