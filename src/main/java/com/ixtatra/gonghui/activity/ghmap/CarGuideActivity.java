/*
 * Hosts the driving guidance view from the navigation SDK's route guide manager and closes with a
 * toast when the manager gives no view. Unlike the walking and cycling screens it starts no
 * guidance itself, and onDestroy passes teardown back to the manager.
 */
package com.ixtatra.gonghui.activity.ghmap;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.ixtatra.gonghui.utils.ToastUtil;

/**
 * 驾车导航：显示导航引擎给出的诱导界面（算路成功后由GHBDMapActivity打开），没有时关闭
 */
public class CarGuideActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = BaiduNaviManagerFactory.getRouteGuideManager().onCreate(this);
        if (view == null) {
            ToastUtil.showShortToastMessage(this, "导航启动失败，请稍后重试！");
            finish();
            return;
        }
        setContentView(view);
    }

    @Override
    protected void onDestroy() {
        BaiduNaviManagerFactory.getRouteGuideManager().onDestroy();
        super.onDestroy();
    }
}
