// Plain stand-in for the Baidu map SDK (the map service is not available here): lets the
// project's code run.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    /** The overlay that BaiduMap.addOverlay puts on the map for these options. */
    abstract Overlay createOverlay();
}
