package com.amap.api.location;

/**
 * Replacement of AMap's location SDK, whose client delivers no fix here: the listener that
 * AMapLocationClient calls with each location.
 */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
