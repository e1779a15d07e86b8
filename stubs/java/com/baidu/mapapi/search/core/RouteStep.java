// Plain stand-in for the Baidu route search (the map service is not available here): lets the
// project's code run. One step of a route and the points its line passes through.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class RouteStep {
    private final List<LatLng> wayPoints = new ArrayList<LatLng>();

    /** The points in order; add to this list to build a step. */
    public List<LatLng> getWayPoints() {
        return wayPoints;
    }
}
