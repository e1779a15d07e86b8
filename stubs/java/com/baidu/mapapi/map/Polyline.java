// Plain stand-in for the Baidu map SDK (the map service is not available here): lets the
// project's code run. A line on the map, kept with its points.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.Collections;
import java.util.List;

public class Polyline extends Overlay {
    private final List<LatLng> points;

    Polyline(List<LatLng> points) {
        this.points = points;
    }

    public List<LatLng> getPoints() {
        return Collections.unmodifiableList(points);
    }
}
