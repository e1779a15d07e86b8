// Plain stand-in for the Baidu car navigation SDK (not available here): lets the project's
// code run. Init succeeds (there is nothing to load here); with no route service a route plan
// finds no result and sends MSG_NAVI_ROUTE_PLAN_FAILED to its handler; TTS does nothing; with no
// route there is no guidance view.
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import java.util.List;

public class BaiduNaviManagerFactory {
    private static final IBaiduNaviManager NAVI_MANAGER = new IBaiduNaviManager() {
        private boolean inited;

        @Override
        public boolean isInited() {
            return inited;
        }

        @Override
        public void init(Context context, String sdcardPath, String appFolderName,
                         INaviInitListener listener) {
            // Init ignores its paths and never fails here; Baidu's init can call initFailed.
            listener.initStart();
            inited = true;
            listener.initSuccess();
        }
    };

    private static final IBNRoutePlanManager ROUTE_PLAN_MANAGER = new IBNRoutePlanManager() {
        @Override
        public void routeplanToNavi(List<BNRoutePlanNode> nodes, int preference, Bundle extras,
                                    Handler handler) {
            if (handler != null) {
                handler.sendEmptyMessage(MSG_NAVI_ROUTE_PLAN_FAILED);
            }
        }
    };

    private static final IBNTTSManager TTS_MANAGER = new IBNTTSManager() {
        @Override
        public void initTTS(Context context, String sdcardPath, String appFolderName, String appId) {
        }
    };

    private static final IBNRouteGuideManager ROUTE_GUIDE_MANAGER = new IBNRouteGuideManager() {
        @Override
        public View onCreate(Activity activity) {
            return null;
        }

        @Override
        public void onDestroy() {
        }
    };

    public static IBaiduNaviManager getBaiduNaviManager() {
        return NAVI_MANAGER;
    }

    public static IBNRoutePlanManager getRoutePlanManager() {
        return ROUTE_PLAN_MANAGER;
    }

    public static IBNRouteGuideManager getRouteGuideManager() {
        return ROUTE_GUIDE_MANAGER;
    }

    public static IBNTTSManager getTTSManager() {
        return TTS_MANAGER;
    }
}
