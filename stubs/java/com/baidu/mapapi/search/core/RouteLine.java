// Plain stand-in for the Baidu route search (the map service is not available here): lets the
// project's code run. A route: its steps, each step with the points its line passes through. It
// has no start or end node (getStarting and getTerminal give null).
package com.baidu.mapapi.search.core;

import java.util.ArrayList;
import java.util.List;

public class RouteLine {
    private final List<RouteStep> steps = new ArrayList<RouteStep>();

    public RouteNode getStarting() {
        return null;
    }

    public RouteNode getTerminal() {
        return null;
    }

    /** The steps in order; add to this list to build a route. */
    public List<RouteStep> getAllStep() {
        return steps;
    }
}
