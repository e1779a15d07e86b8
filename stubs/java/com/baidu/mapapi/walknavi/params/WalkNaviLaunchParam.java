// Plain stand-in for the Baidu walking navigation (not available here): lets the project's
// code run.
package com.baidu.mapapi.walknavi.params;

public class WalkNaviLaunchParam {
    /**
     * Both node setters drop their node; Baidu's param keeps them for planning.
     */
    public WalkNaviLaunchParam startNodeInfo(WalkRouteNodeInfo startNodeInfo) {
        return this;
    }

    public WalkNaviLaunchParam endNodeInfo(WalkRouteNodeInfo endNodeInfo) {
        return this;
    }
}
