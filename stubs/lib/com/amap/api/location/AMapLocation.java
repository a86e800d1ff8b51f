package com.amap.api.location;

import android.location.Location;

/**
 * Replacement of AMap's location SDK, whose client delivers no fix here: a fix from Android's
 * LocationManager with the city that Android's Geocoder names for it.
 */
public class AMapLocation extends Location {
    /** No location permission was granted. */
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;

    private int errorCode;
    private String city = "";

    public AMapLocation(Location location) {
        super(location);
    }

    public AMapLocation(int errorCode) {
        super("");
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
