/*
 * Gives every screen a shared title bar, with the subclass layout placed under it. onCreate
 * inflates the title frame, looks up the bar views and makes both left back controls finish the
 * activity. setContentView inflates the subclass layout into the frame under the bar, then calls
 * initViews, registEvent and initDatas in that order. Each instance is pushed onto the
 * ActivityManager singleton when created and popped after releaseResource when destroyed. The
 * title helpers only change visibility, text, color or image of the bar views, so they work only
 * after super.onCreate has bound those views.
 */
package com.ixtatra.gonghui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.engine.ActivityManager;

/**
 * 界面基类：统一的标题栏，内容布局放在标题栏下方。
 * 子类在onCreate中调用setContentView(布局id)，随后依次执行initViews、registEvent、initDatas；
 * 界面销毁时执行releaseResource。
 */
public abstract class AbstractActivity extends AppCompatActivity {

    /**
     * Both point to this activity, for subclass calls that need a Context or an Activity argument.
     */
    protected Context mContext;
    protected Activity mActivity;

    protected RelativeLayout title_parentlayout;
    protected ImageView title_leftimageview;
    protected TextView title_lefttextview;
    protected RelativeLayout title_back_rl;
    protected TextView title_centertextview;
    protected ImageView title_rightimageview;
    protected TextView title_righttextview;
    protected View title_bottomline;

    /**
     * Holder inside the title frame that receives each subclass layout.
     */
    private FrameLayout contentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mActivity = this;
        ActivityManager.getInstance().pushActivity(this);

        // Calls the superclass version directly, because the override below inflates into
        // contentLayout, which is still null at this point.
        super.setContentView(R.layout.abstract_title_layout);
        contentLayout = (FrameLayout) findViewById(R.id.abstract_content);
        title_parentlayout = (RelativeLayout) findViewById(R.id.title_parentlayout);
        title_leftimageview = (ImageView) findViewById(R.id.title_leftimageview);
        title_lefttextview = (TextView) findViewById(R.id.title_lefttextview);
        title_back_rl = (RelativeLayout) findViewById(R.id.title_back_rl);
        title_centertextview = (TextView) findViewById(R.id.title_centertextview);
        title_rightimageview = (ImageView) findViewById(R.id.title_rightimageview);
        title_righttextview = (TextView) findViewById(R.id.title_righttextview);
        title_bottomline = findViewById(R.id.title_bottomline);

        // 左侧返回按钮默认关闭界面，子类可重新设置监听
        View.OnClickListener back = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        title_leftimageview.setOnClickListener(back);
        title_back_rl.setOnClickListener(back);
    }

    /**
     * 把界面布局放到标题栏下方，然后初始化界面
     */
    @Override
    public void setContentView(int layoutResID) {
        // Clearing first means a second call replaces the content instead of stacking it;
        // attachToRoot true adds the inflated views straight to the holder.
        contentLayout.removeAllViews();
        LayoutInflater.from(this).inflate(layoutResID, contentLayout, true);
        // The hooks run here rather than in onCreate so that they find the subclass views;
        // anything a subclass sets after calling setContentView happens after initDatas has
        // already run.
        initViews();
        registEvent();
        initDatas();
    }

    /** 初始化控件 */
    public abstract void initViews();

    /** 初始化数据 */
    public abstract void initDatas();

    /** 注册监听 */
    public abstract void registEvent();

    /** 释放资源 */
    public abstract void releaseResource();

    @Override
    protected void onDestroy() {
        // Subclass cleanup runs before the activity leaves the manager's stack and before the
        // framework tears it down.
        releaseResource();
        ActivityManager.getInstance().popActivity(this);
        super.onDestroy();
    }

    /** 标题栏是否显示 */
    public void setTitleVisible(boolean visible) {
        title_parentlayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** 标题栏背景色 */
    public void setTitleBackground(int color) {
        title_parentlayout.setBackgroundColor(color);
    }

    /** 标题文字 */
    public void setTitleCenterTextView(String title) {
        title_centertextview.setText(title);
    }

    /** 标题文字颜色 */
    public void setTitleTextColor(int color) {
        title_centertextview.setTextColor(color);
    }

    /** 左侧图片按钮 */
    public void setTitleLeftImageView(int resId) {
        title_leftimageview.setImageResource(resId);
        // Setting an image also shows it, so a hidden arrow appears again.
        title_leftimageview.setVisibility(View.VISIBLE);
    }

    /**
     * 左侧图片按钮、文字是否显示
     */
    public void setTitleLeftImageVisible(boolean imageVisible, boolean textVisible) {
        title_leftimageview.setVisibility(imageVisible ? View.VISIBLE : View.GONE);
        title_lefttextview.setVisibility(textVisible ? View.VISIBLE : View.GONE);
    }

    /** 左侧“返回”是否显示 */
    public void setBackRlisVisible(boolean visible) {
        title_back_rl.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** 右侧图片按钮 */
    public void setTitleRightImageView(int resId) {
        title_rightimageview.setImageResource(resId);
        title_rightimageview.setVisibility(View.VISIBLE);
        // The right side shows either an image or a text, so choosing one hides the other.
        title_righttextview.setVisibility(View.GONE);
    }

    /** 右侧文字按钮 */
    public void setTitleRightTextView(String text) {
        title_righttextview.setText(text);
        title_righttextview.setVisibility(View.VISIBLE);
        // Hides the right image for the same reason: only one right control is visible at a time.
        title_rightimageview.setVisibility(View.GONE);
    }

    /** 标题栏底部分割线是否显示 */
    public void setTitleBottomLineisVisible(boolean visible) {
        title_bottomline.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
