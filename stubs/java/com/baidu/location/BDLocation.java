// Plain stand-in for the Baidu location SDK's fix (the service is not available here): lets the
// project's code run.
package com.baidu.location;

public class BDLocation {
    /** A fix computed by the network location service. */
    public static final int TypeNetWorkLocation = 161;
    /** No fix: the location service could not be reached. */
    public static final int TypeServerError = 167;

    private double latitude;
    private double longitude;
    private int locType = TypeServerError; // a fix made without a point is a failure

    public BDLocation() {
    }

    /** A network fix at the given point; the address is not kept (nothing reads it). */
    public BDLocation(double latitude, double longitude, String addrStr) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.locType = TypeNetWorkLocation;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /** No fix here carries an accuracy radius. */
    public float getRadius() {
        return 0f;
    }

    public int getLocType() {
        return locType;
    }
}
