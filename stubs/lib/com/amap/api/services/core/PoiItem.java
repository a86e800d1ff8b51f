package com.amap.api.services.core;

import android.location.Address;

/**
 * Replacement of AMap's search SDK, which searches on AMap's servers: one place found, made from
 * an address of Android's Geocoder.
 */
public class PoiItem {
    private final Address address;

    public PoiItem(Address address) {
        this.address = address;
    }

    public LatLonPoint getLatLonPoint() {
        return new LatLonPoint(address.getLatitude(), address.getLongitude());
    }

    public String getTitle() {
        return address.getFeatureName();
    }

    /** The street part of the address. */
    public String getSnippet() {
        return address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : address.getThoroughfare();
    }

    public String getProvinceName() {
        return address.getAdminArea();
    }

    public String getCityName() {
        return address.getLocality();
    }

    /** The district. */
    public String getAdName() {
        return address.getSubLocality();
    }
}
