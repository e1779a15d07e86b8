// Plain stand-in for the Baidu map SDK (the map service is not available here): lets the
// project's code run.
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
