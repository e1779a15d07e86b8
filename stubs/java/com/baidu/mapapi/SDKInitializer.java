// Plain stand-in for the Baidu map SDK's initializer (the map service is not available here):
// lets the project's code run. There is nothing to initialise.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context context) {
    }
}
