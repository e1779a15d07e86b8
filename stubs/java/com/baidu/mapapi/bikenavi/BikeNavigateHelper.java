// Plain stand-in for the Baidu bikeing navigation (not available here): lets the project's
// code run. The engine never starts: initNaviEngine reports engineInitFail, and a route plan
// answers onRoutePlanFail(SERVICE_UNAVAILABLE); with no route there is no guidance view (onCreate gives null).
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
        listener.engineInitFail();
    }

    public void unInitNaviEngine() {
    }

    public void routePlanWithRouteNode(BikeNaviLaunchParam param, IBRoutePlanListener listener) {
        listener.onRoutePlanStart();
        listener.onRoutePlanFail(BikeRoutePlanError.SERVICE_UNAVAILABLE);
    }

    /** The guidance view of the planned route for the activity to show; null when none was planned. */
    public View onCreate(Activity activity) {
        return null;
    }

    /** Ends the guidance. */
    public void quit() {
    }
}
