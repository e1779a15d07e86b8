// Plain stand-in for the Baidu walking navigation (not available here): lets the project's
// code run.
package com.baidu.mapapi.walknavi.params;

import com.baidu.mapapi.model.LatLng;

public class WalkRouteNodeInfo {
    /**
     * The location is dropped, unlike Baidu's, which stores it.
     */
    public void setLocation(LatLng location) {
    }
}
