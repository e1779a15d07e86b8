// Plain stand-in for the Baidu map SDK (the map service is not available here): lets the
// project's code run.
package com.baidu.mapapi.map;

public class MapStatusUpdate {
    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
