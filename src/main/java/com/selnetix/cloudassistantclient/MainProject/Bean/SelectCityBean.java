package com.selnetix.cloudassistantclient.MainProject.Bean;

/**
 * Holder for one POI hit of an address search (province, city, district, position, name and
 * full address), built in the order detail screens.
 */
public class SelectCityBean {

    private String province;     //省
    private String city;         //市
    private String direction;    //区
    /**
     * Latitude and longitude in degrees. Both start at 0.0, so set them from the search hit before
     * reading them.
     */
    private double lat;          //纬度
    private double lon;          //经度
    private String name;         //名称
    private String adddress;     //详细地址

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAdddress(String adddress) {
        this.adddress = adddress;
    }
}
