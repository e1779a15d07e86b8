// Plain stand-in for the Baidu route search (the map service is not available here): lets the
// project's code run.
package com.baidu.mapapi.search.route;

public class BikingRoutePlanOption {
    /**
     * Each setter drops its argument; Baidu's option keeps it for the search.
     */
    public BikingRoutePlanOption from(PlanNode from) {
        return this;
    }

    public BikingRoutePlanOption to(PlanNode to) {
        return this;
    }

    public BikingRoutePlanOption ridingType(int ridingType) {
        return this;
    }
}
