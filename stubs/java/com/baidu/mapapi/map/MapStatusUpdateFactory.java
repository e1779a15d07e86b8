// Plain stand-in for the Baidu map SDK (the map service is not available here): lets the
// project's code run.
package com.baidu.mapapi.map;

public class MapStatusUpdateFactory {
    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate(status);
    }
}
