// Plain stand-in for the Baidu route search (the map service is not available here): lets the
// project's code run.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

public class PlanNode {
    private PlanNode() {
    }

    public static PlanNode withLocation(LatLng location) {
        // The location is dropped; Baidu's PlanNode keeps it.
        return new PlanNode();
    }
}
