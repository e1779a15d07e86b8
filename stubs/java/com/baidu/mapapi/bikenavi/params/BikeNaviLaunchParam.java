// Plain stand-in for the Baidu bikeing navigation (not available here): lets the project's
// code run.
package com.baidu.mapapi.bikenavi.params;

public class BikeNaviLaunchParam {
    /**
     * The nodes are dropped here; Baidu's launch parameter keeps them.
     */
    public BikeNaviLaunchParam startNodeInfo(BikeRouteNodeInfo startNodeInfo) {
        return this;
    }

    public BikeNaviLaunchParam endNodeInfo(BikeRouteNodeInfo endNodeInfo) {
        return this;
    }
}
