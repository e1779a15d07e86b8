// Plain stand-in for the Baidu bikeing navigation (not available here): lets the project's
// code run.
package com.baidu.mapapi.bikenavi.params;

import com.baidu.mapapi.model.LatLng;

public class BikeRouteNodeInfo {
    /**
     * The location is dropped here; Baidu's node info keeps it.
     */
    public void setLocation(LatLng location) {
    }
}
