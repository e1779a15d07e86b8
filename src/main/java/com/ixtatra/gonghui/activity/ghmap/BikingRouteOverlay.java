/*
 * Draws a cycling route through OverlayManager.routeOverlayOptions with its own semi-transparent
 * line color. setData must come before addToMap; without a route, the list of options is empty.
 */
package com.ixtatra.gonghui.activity.ghmap;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.search.route.BikingRouteLine;

import java.util.List;

/**
 * 骑行路线：路线的线和起点、终点标注。起终点图标由getStartMarker、getTerminalMarker给出（见OverlayManager），返回null时用默认图标。
 */
public class BikingRouteOverlay extends OverlayManager {
    private BikingRouteLine mRouteLine;

    public BikingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(BikingRouteLine line) {
        this.mRouteLine = line;
    }

    @Override
    public final List<OverlayOptions> getOverlayOptions() {
        return routeOverlayOptions(mRouteLine, 0xAA00A0A0);
    }
}
