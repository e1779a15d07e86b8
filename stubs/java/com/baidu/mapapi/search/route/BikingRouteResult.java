// Plain stand-in for the Baidu route search (the map service is not available here): lets the
// project's code run.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class BikingRouteResult extends SearchResult {
    private final List<BikingRouteLine> routeLines = new ArrayList<BikingRouteLine>();

    public List<BikingRouteLine> getRouteLines() {
        return routeLines;
    }
}
