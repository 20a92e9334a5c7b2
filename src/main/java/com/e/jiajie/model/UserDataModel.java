package com.e.jiajie.model;

import com.e.jiajie.base.MainApplication;
import com.e.jiajie.data.GlobalConstant;
import com.e.jiajie.utils.SPUtils;

/**
 * In-memory data of the current user: the last location fix, filled by the location callback in
 * MainApplication. Nothing here is persisted.
 */
public class UserDataModel {

    private static UserDataModel instance;

    /**
     * Until the first location fix arrives, the coordinates are 0 and the strings are null.
     */
    private double latitude;
    private double longitude;
    private String city;
    private String cityCode;
    private String addrStr;
    private int locationType;
    private long locationUpdateTime;

    private UserDataModel() {
    }

    /**
     * Lazily created on first use; every caller then shares the one instance and its last fix.
     */
    public static UserDataModel getInstance() {
        if (instance == null) {
            instance = new UserDataModel();
        }
        return instance;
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

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public void setAddrStr(String addrStr) {
        this.addrStr = addrStr;
    }

    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    public void setLocationUpdateTime(long locationUpdateTime) {
        this.locationUpdateTime = locationUpdateTime;
    }

    /**
     * Session id of the old (v1) API: the token of the worker who logged in.
     */
    public String getSessionId() {
        // Read from preferences on each call and not kept here, so a login or logout shows at
        // once; empty when no token is stored.
        return (String) SPUtils.get(MainApplication.getContext(), GlobalConstant.ACCESS_TOKEN, "");
    }
}
