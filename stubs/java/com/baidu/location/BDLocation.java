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
    private float radius;
    private String addrStr;
    private int locType = TypeServerError; // a new fix is a failure until set otherwise

    public BDLocation() {
    }

    /** A network fix at the given point and address. */
    public BDLocation(double latitude, double longitude, String addrStr) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.addrStr = addrStr;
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

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public void setAddrStr(String addrStr) {
        this.addrStr = addrStr;
    }

    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }
}
