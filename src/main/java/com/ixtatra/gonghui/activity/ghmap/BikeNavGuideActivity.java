/*
 * Hosts the cycling guidance view from BikeNavigateHelper. If the helper returns no view, a toast
 * shows and the activity closes; otherwise the view becomes the content and guidance starts. quit
 * runs in onDestroy, which also covers the early-finish path.
 */
package com.ixtatra.gonghui.activity.ghmap;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.baidu.mapapi.bikenavi.BikeNavigateHelper;
import com.ixtatra.gonghui.utils.ToastUtil;

/**
 * 骑行导航：显示导航引擎给出的诱导界面（算路成功后由GHBDMapActivity打开），没有时关闭
 */
public class BikeNavGuideActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = BikeNavigateHelper.getInstance().onCreate(this);
        if (view == null) {
            ToastUtil.showShortToastMessage(this, "导航启动失败，请稍后重试！");
            finish();
            return;
        }
        setContentView(view);
        BikeNavigateHelper.getInstance().startBikeNavi(this);
    }

    @Override
    protected void onDestroy() {
        BikeNavigateHelper.getInstance().quit();
        super.onDestroy();
    }
}
