// Plain stand-in for the Baidu car navigation SDK (not available here): lets the project's
// code run.
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.view.View;

public interface IBNRouteGuideManager {
    /** The guidance view of the planned route for the activity to show; null when none was planned. */
    View onCreate(Activity activity);

    /** Ends the guidance. */
    void onDestroy();
}
