// Plain stand-in for the Baidu route search (the map service is not available here): lets the
// project's code run. A route: its start and end nodes and its steps, each step with the points
// its line passes through.
package com.baidu.mapapi.search.core;

import java.util.ArrayList;
import java.util.List;

public class RouteLine {
    private RouteNode starting;
    private RouteNode terminal;
    private final List<RouteStep> steps = new ArrayList<RouteStep>();

    public RouteNode getStarting() {
        return starting;
    }

    public void setStarting(RouteNode starting) {
        this.starting = starting;
    }

    public RouteNode getTerminal() {
        return terminal;
    }

    public void setTerminal(RouteNode terminal) {
        this.terminal = terminal;
    }

    /** The steps in order; add to this list to build a route. */
    public List<RouteStep> getAllStep() {
        return steps;
    }
}
