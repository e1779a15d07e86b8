// Plain stand-in for the Baidu map SDK (the map service is not available here): lets the
// project's code run.
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {
    private final View view;
    private final int yOffset;

    public InfoWindow(View view, LatLng position, int yOffset) {
        this.view = view;
        this.yOffset = yOffset;
    }

    public View getView() {
        return view;
    }

    public int getYOffset() {
        return yOffset;
    }
}
