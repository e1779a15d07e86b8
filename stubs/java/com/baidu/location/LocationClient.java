// Plain stand-in for the Baidu location client (no location service here): lets the project's
// code run. It reports, on the main thread, the location set by setTestLocation, or a fix of type
// BDLocation.TypeServerError when none is set; once on start() and again every scan span (when it
// is 1000 ms or more) until stop().
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private static BDLocation sTestLocation;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> mListeners = new ArrayList<BDLocationListener>();
    private LocationClientOption mOption;
    private boolean mStarted;

    private final Runnable mPeriodicReport = new Runnable() {
        @Override
        public void run() {
            if (!mStarted) {
                return;
            }
            report();
            int span = mOption == null ? 0 : mOption.getScanSpan();
            if (span >= 1000) {
                mHandler.postDelayed(this, span);
            }
        }
    };

    /** The location every client reports from now on; null reports a failure. */
    public static void setTestLocation(BDLocation location) {
        sTestLocation = location;
    }

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        mListeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public void start() {
        if (!mStarted) {
            mStarted = true;
            mHandler.post(mPeriodicReport);
        }
    }

    public void stop() {
        mStarted = false;
        mHandler.removeCallbacksAndMessages(null);
    }

    private void report() {
        BDLocation location = sTestLocation;
        if (location == null) {
            location = new BDLocation();
        }
        for (BDLocationListener listener : new ArrayList<BDLocationListener>(mListeners)) {
            listener.onReceiveLocation(location);
        }
    }
}
