// Plain stand-in for the Baidu car navigation SDK (not available here): lets the project's
// code run.
package com.baidu.navisdk.adapter;

import android.os.Bundle;
import android.os.Handler;

import java.util.List;

public interface IBNRoutePlanManager {
    /** Message sent to the route plan handler when no route could be planned. */
    int MSG_NAVI_ROUTE_PLAN_FAILED = 1003;

    void routeplanToNavi(List<BNRoutePlanNode> nodes, int preference, Bundle extras, Handler handler);
}
