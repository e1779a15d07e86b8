// Plain stand-in for the Baidu bikeing navigation (not available here): lets the project's
// code run.
package com.baidu.mapapi.bikenavi.model;

public enum BikeRoutePlanError {
    /** No route was found between the nodes. */
    NO_RESULT
}
