// Plain stand-in for the Baidu map SDK (the map service is not available here): lets the
// project's code run.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    /** The drawable this icon was made from. */
    public int getResourceId() {
        return resourceId;
    }
}
