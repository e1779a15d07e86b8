// Plain stand-in for the Baidu location SDK's listener (the service is not available here): lets
// the project's code run.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
