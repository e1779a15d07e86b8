// Plain stand-in for the Baidu walking navigation (not available here): lets the project's
// code run.
package com.baidu.mapapi.walknavi.model;

public enum WalkRoutePlanError {
    /** No route was found between the nodes. */
    NO_RESULT
}
