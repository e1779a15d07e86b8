package com.ixtatra.gonghui.activity.ghmap;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.ixtatra.gonghui.R;

import java.util.List;

/**
 * 驾车路线：路线的线和起点、终点标注。起终点图标可由子类替换，返回null时用默认图标。
 */
public class DrivingRouteOverlay extends OverlayManager {
    private DrivingRouteLine mRouteLine;

    public DrivingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(DrivingRouteLine line) {
        this.mRouteLine = line;
    }

    /** 起点图标 */
    public BitmapDescriptor getStartMarker() {
        return null;
    }

    /** 终点图标 */
    public BitmapDescriptor getTerminalMarker() {
        return null;
    }

    @Override
    public final List<OverlayOptions> getOverlayOptions() {
        BitmapDescriptor start = getStartMarker();
        BitmapDescriptor terminal = getTerminalMarker();
        return routeOverlayOptions(mRouteLine,
                start != null ? start : BitmapDescriptorFactory.fromResource(R.drawable.icon_start),
                terminal != null ? terminal : BitmapDescriptorFactory.fromResource(R.drawable.icon_end),
                0xAA2F80ED);
    }
}
