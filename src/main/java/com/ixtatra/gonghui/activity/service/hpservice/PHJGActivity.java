/*
 * Hosts a filter fragment that fills the screen's frame layout, and uses the title bar's right
 * icon to open the service search screen. initViews binds the title views and adds the fragment.
 * registEvent then wires the search icon and depends on those views already being bound.
 */
package com.ixtatra.gonghui.activity.service.hpservice;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.AbstractActivity;
import com.ixtatra.gonghui.fragment.service.ServiceFilterFragment;
import com.ixtatra.gonghui.utils.ViewUtils;

public class PHJGActivity extends AbstractActivity {


    private FrameLayout mFrameLayout;
    FragmentManager fragmentManager;

    //很多筛选
    ServiceFilterFragment mServiceFilter;;//分类
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleVisible(true);
        setTitleLeftImageView(R.drawable.fanhui_button);
        setTitleRightImageView(R.drawable.hpjg_search);
        setTitleCenterTextView("普惠机构");
        setContentView(R.layout.activity_phjg);
    }

    @Override
    public void initViews() {
        mFrameLayout = ViewUtils.findViewById(mActivity, R.id.frame_layout);
        // title_rightimageview and title_lefttextview are not declared in this class. Here they
        // are bound to the title bar views so that registEvent can attach its listener.
        title_rightimageview = (ImageView) findViewById(R.id.title_rightimageview);
        title_lefttextview = (TextView) findViewById(R.id.title_lefttextview);


        fragmentManager = getSupportFragmentManager();
        mServiceFilter = new ServiceFilterFragment();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The fragment is added under the tag "aaa1", which the fragment manager can use to look
        // it up later. commit only schedules the transaction, so the fragment is attached
        // afterwards rather than right away.
        transaction.add(R.id.frame_layout, mServiceFilter, "aaa1");
        transaction.commit();
    }

    @Override
    public void registEvent() {

        // Calling this before initViews would fail, because title_rightimageview is assigned
        // there.
        title_rightimageview.setOnClickListener(new View.OnClickListener() {//搜索
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity,ServiceSearchActivity.class));
            }
        });
    }

    @Override
    public void initDatas() {


    }

    @Override
    public void releaseResource() {

    }
}
