// Plain stand-in for the Baidu walking navigation (not available here): lets the project's
// code run. The engine starts (there is nothing to load here); with no route service a route plan
// finds no result: onRoutePlanFail(NO_RESULT); with no route there is no guidance view (onCreate
// gives null).
package com.baidu.mapapi.walknavi;

import android.app.Activity;
import android.view.View;

import com.baidu.mapapi.walknavi.adapter.IWEngineInitListener;
import com.baidu.mapapi.walknavi.adapter.IWRoutePlanListener;
import com.baidu.mapapi.walknavi.model.WalkRoutePlanError;
import com.baidu.mapapi.walknavi.params.WalkNaviLaunchParam;

public class WalkNavigateHelper {
    private static final WalkNavigateHelper INSTANCE = new WalkNavigateHelper();

    private WalkNavigateHelper() {
    }

    public static WalkNavigateHelper getInstance() {
        return INSTANCE;
    }

    public void initNaviEngine(Activity activity, IWEngineInitListener listener) {
        // Success is reported at once and never engineInitFail; Baidu's engine can fail to load.
        listener.engineInitSuccess();
    }

    public void unInitNaviEngine() {
    }

    public void routePlanWithRouteNode(WalkNaviLaunchParam param, IWRoutePlanListener listener) {
        listener.onRoutePlanStart();
        listener.onRoutePlanFail(WalkRoutePlanError.NO_RESULT);
    }

    /** The guidance view of the planned route for the activity to show; null when none was planned. */
    public View onCreate(Activity activity) {
        return null;
    }

    /** Starts the guidance of the view that onCreate gave; there is none here. */
    public void startWalkNavi(Activity activity) {
    }

    /** Ends the guidance. */
    public void quit() {
    }
}
