/*
 * Base for a set of map overlays built from a subclass's getOverlayOptions. addToMap adds each
 * option to the BaiduMap and keeps the returned Overlay in mOverlayList. zoomToSpan and
 * onMarkerClick work only on that list, so before addToMap they see nothing. routeOverlayOptions
 * is the shared builder for the route subclasses: one polyline through all step points plus start
 * and end markers, using icons from getStartMarker and getTerminalMarker or the default drawables.
 */
package com.ixtatra.gonghui.activity.ghmap;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;
import com.ixtatra.gonghui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图上一组覆盖物（路线的线和起终点）：addToMap加到地图，zoomToSpan把地图移到能看到全部的位置。
 * 作为地图的点击监听时，点到自己的标注即消费这次点击。
 */
public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener {
    protected BaiduMap mBaiduMap;
    /**
     * Overlays this manager has put on the map; each addToMap call appends the new overlays
     * without removing earlier ones.
     */
    protected final List<Overlay> mOverlayList = new ArrayList<Overlay>();

    public OverlayManager(BaiduMap baiduMap) {
        this.mBaiduMap = baiduMap;
    }

    /** 要加到地图上的覆盖物 */
    public abstract List<OverlayOptions> getOverlayOptions();

    public final void addToMap() {
        // With no map or no options, nothing is added and the list stays unchanged.
        if (mBaiduMap == null) {
            return;
        }
        List<OverlayOptions> options = getOverlayOptions();
        if (options == null) {
            return;
        }
        for (OverlayOptions option : options) {
            mOverlayList.add(mBaiduMap.addOverlay(option));
        }
    }

    /**
     * 以全部覆盖物的中心为地图中心，按它们的经纬度跨度选缩放级别
     */
    public void zoomToSpan() {
        if (mBaiduMap == null) {
            return;
        }
        List<LatLng> points = new ArrayList<LatLng>();
        // Markers give their position and polylines give all their points; other overlay kinds are
        // not counted.
        for (Overlay overlay : mOverlayList) {
            if (overlay instanceof Marker) {
                points.add(((Marker) overlay).getPosition());
            } else if (overlay instanceof Polyline) {
                points.addAll(((Polyline) overlay).getPoints());
            }
        }
        if (points.isEmpty()) {
            return;
        }
        // The starting bounds are the opposite extremes, so the first point replaces all four.
        double minLat = 90, maxLat = -90, minLng = 180, maxLng = -180;
        for (LatLng point : points) {
            minLat = Math.min(minLat, point.latitude);
            maxLat = Math.max(maxLat, point.latitude);
            minLng = Math.min(minLng, point.longitude);
            maxLng = Math.max(maxLng, point.longitude);
        }
        // The larger of the latitude and longitude spans decides the zoom; a single point or
        // identical points give span 0 and keep zoom 16.
        double span = Math.max(maxLat - minLat, maxLng - minLng);
        float zoom = 16;
        if (span > 0) {
            // 屏幕约四块256像素的图块宽，级别z时全图360度宽256*2^z像素
            zoom = (float) (Math.log(360 * 4 / span) / Math.log(2)) - 0.5f;
            zoom = Math.max(3, Math.min(19, zoom));
        }
        // The map centers on the midpoint of the bounding box of all points.
        LatLng center = new LatLng((minLat + maxLat) / 2, (minLng + maxLng) / 2);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(
                new MapStatus.Builder().target(center).zoom(zoom).build()));
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returns true only for markers this manager added.
        return mOverlayList.contains(marker);
    }

    /** 起点图标，返回null时用默认图标 */
    public BitmapDescriptor getStartMarker() {
        return null;
    }

    /** 终点图标，返回null时用默认图标 */
    public BitmapDescriptor getTerminalMarker() {
        return null;
    }

    /**
     * 路线的覆盖物：经过各段路的线，以及起点、终点标注
     */
    protected final List<OverlayOptions> routeOverlayOptions(RouteLine line, int lineColor) {
        BitmapDescriptor start = getStartMarker();
        BitmapDescriptor terminal = getTerminalMarker();
        if (start == null) {
            start = BitmapDescriptorFactory.fromResource(R.drawable.icon_start);
        }
        if (terminal == null) {
            terminal = BitmapDescriptorFactory.fromResource(R.drawable.icon_end);
        }
        List<OverlayOptions> options = new ArrayList<OverlayOptions>();
        // A null route gives an empty list, so addToMap adds nothing.
        if (line == null) {
            return options;
        }
        List<LatLng> points = new ArrayList<LatLng>();
        // The way points of every step are joined in order into one line; steps without way points
        // are skipped.
        for (RouteStep step : line.getAllStep()) {
            if (step.getWayPoints() != null) {
                points.addAll(step.getWayPoints());
            }
        }
        // A polyline needs at least two points, so a route with fewer gets only its markers; the
        // line is 10 pixels wide.
        if (points.size() >= 2) {
            options.add(new PolylineOptions().points(points).width(10).color(lineColor));
        }
        // Each marker is added only when its node and location exist, so the list holds at most
        // one polyline and two markers.
        if (line.getStarting() != null && line.getStarting().getLocation() != null) {
            options.add(new MarkerOptions().position(line.getStarting().getLocation()).icon(start));
        }
        if (line.getTerminal() != null && line.getTerminal().getLocation() != null) {
            options.add(new MarkerOptions().position(line.getTerminal().getLocation()).icon(terminal));
        }
        return options;
    }
}
