/*
 * Base for screens. onCreate drops the title bar, makes the status and navigation bars translucent
 * on KitKat and later, tints the status bar, and hides the soft keyboard. It then inflates the
 * layout from getContentViewId, binds ButterKnife views, and calls initView before initData.
 * Subclasses supply those three hooks and can use bound views in both init calls.
 */
package com.ixtatra.gonghui.baseActivity;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.fragment.home.view.SystemBarTintManager;
import com.ixtatra.gonghui.utils.LogUtil;

public abstract class SuperActivity extends AppCompatActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so both title requests come
        // before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setImmersionStatus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(getContentViewId());
        // Binding must follow setContentView so that injected fields point at the inflated views.
        ButterKnife.bind(this);
        LogUtil.e(getClass().getName()+"--->onCreate");
        initView();
        initData();
    }

    /**
     * 透明状态栏
     */
    private void setImmersionStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(
                this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.home_blue);//通知栏所需颜色

    }
    public abstract int getContentViewId();
    public abstract void initView();
    public abstract void initData();


    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.e(getClass().getName()+"--->onDestroy");
    }
}
