/*
 * An Application subclass that acts as a process-wide holder. onCreate stores the instance in a
 * static field and fills Constants.BASE_URL from a string resource. The rest are plain getters and
 * setters. No field is loaded here, so each stays null or false until some other code sets it.
 */
package com.selnetix.cloudassistantclient.comment.Base;

import android.app.Application;

import com.amap.api.maps2d.model.LatLng;
import com.selnetix.cloudassistantclient.MainProject.Bean.PhonyInforBean;
import com.selnetix.cloudassistantclient.MainProject.Bean.User;
import com.selnetix.cloudassistantclient.R;
import com.selnetix.cloudassistantclient.comment.CommentUtil.Address.JsonBean;

import java.util.List;
import java.util.Map;

/**
 * The application: holds what every screen shares, the logged-in user, the network state found at
 * start, the city lists read from the assets, the current position and the bound phone number.
 */
public class MyApp extends Application {
    /**
     * Set only in onCreate, so getInstance returns null if called before the Application has been
     * created.
     */
    private static MyApp instance;

    private User userInfor;
    private boolean connect;
    private List<JsonBean> cityList;
    private Map<String, List<String>> cityMap;
    /**
     * A raw Map, so its values come out as Object and need a cast by whoever reads them.
     */
    private Map provincesMap;
    private List<String> provinces;
    private LatLng currentPosition;
    private PhonyInforBean phonyinfor;

    public static MyApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, so that code reached later through getInstance finds it.
        instance = this;
        // Constants.BASE_URL keeps its initial value until this line runs, so requests built
        // before onCreate do not see the server address.
        Constants.BASE_URL = getString(R.string.server_url);
    }

    public User getUserInfor() {
        return userInfor;
    }

    public void setUserInfor(User userInfor) {
        this.userInfor = userInfor;
    }

    /**
     * Returns the stored flag, not a live check of the network; it changes only through
     * setConnect.
     */
    public boolean getNetworkConnect() {
        return connect;
    }

    public void setConnect(boolean connect) {
        this.connect = connect;
    }

    public List<JsonBean> getCityList() {
        return cityList;
    }

    public void setCityList(List<JsonBean> cityList) {
        this.cityList = cityList;
    }

    /** District names of each city, by city name. */
    public Map<String, List<String>> getCityMap() {
        return cityMap;
    }

    public void setCityMap(Map<String, List<String>> cityMap) {
        this.cityMap = cityMap;
    }

    /** City names of each province, by province name. */
    public Map getProvinces_map() {
        // Reads the same field that setProvincesMap writes, despite the different name.
        return provincesMap;
    }

    public void setProvincesMap(Map provincesMap) {
        this.provincesMap = provincesMap;
    }

    public List<String> getProvinces() {
        return provinces;
    }

    public void setProvinces(List<String> provinces) {
        this.provinces = provinces;
    }

    public LatLng getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(LatLng currentPosition) {
        this.currentPosition = currentPosition;
    }

    public void setPhonyinfor(PhonyInforBean phonyinfor) {
        this.phonyinfor = phonyinfor;
    }
}
