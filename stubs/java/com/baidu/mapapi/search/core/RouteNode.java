// Plain stand-in for the Baidu route search (the map service is not available here): lets the
// project's code run. A route's start or end point; no route here has one, so it has no location.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class RouteNode {
    public LatLng getLocation() {
        // Always null here, unlike Baidu's RouteNode, which gives the node's location.
        return null;
    }
}
