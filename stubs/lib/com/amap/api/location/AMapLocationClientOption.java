package com.amap.api.location;

/**
 * Replacement of AMap's location SDK, whose client delivers no fix here: the options of
 * AMapLocationClient.
 */
public class AMapLocationClientOption {
    private boolean onceLocation;

    /** Deliver one location, then stop. */
    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }

    public boolean isOnceLocation() {
        return onceLocation;
    }
}
