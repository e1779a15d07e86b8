// Plain stand-in for the Baidu bikeing navigation (not available here): lets the project's
// code run. The engine starts (there is nothing to load here); with no route service a route plan
// finds no result: onRoutePlanFail(NO_RESULT); with no route there is no guidance view (onCreate
// gives null).
package com.baidu.mapapi.bikenavi;

import android.app.Activity;
import android.view.View;

import com.baidu.mapapi.bikenavi.adapter.IBEngineInitListener;
import com.baidu.mapapi.bikenavi.adapter.IBRoutePlanListener;
import com.baidu.mapapi.bikenavi.model.BikeRoutePlanError;
import com.baidu.mapapi.bikenavi.params.BikeNaviLaunchParam;

public class BikeNavigateHelper {
    private static final BikeNavigateHelper INSTANCE = new BikeNavigateHelper();

    private BikeNavigateHelper() {
    }

    public static BikeNavigateHelper getInstance() {
        return INSTANCE;
    }

    public void initNaviEngine(Activity activity, IBEngineInitListener listener) {
        listener.engineInitSuccess();
    }

    public void unInitNaviEngine() {
    }

    public void routePlanWithRouteNode(BikeNaviLaunchParam param, IBRoutePlanListener listener) {
        listener.onRoutePlanStart();
        listener.onRoutePlanFail(BikeRoutePlanError.NO_RESULT);
    }

    /** The guidance view of the planned route for the activity to show; null when none was planned. */
    public View onCreate(Activity activity) {
        return null;
    }

    /** Starts the guidance of the view that onCreate gave; there is none here. */
    public void startBikeNavi(Activity activity) {
    }

    /** Ends the guidance. */
    public void quit() {
    }
}
