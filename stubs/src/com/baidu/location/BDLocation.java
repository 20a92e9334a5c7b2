/* Stand-in for the Baidu location SDK's BDLocation: one position fix, as LocationClient hands it out. */
package com.baidu.location;

/**
 * A read-only position fix that only this package can build.
 */
public class BDLocation {

    /**
     * Codes here are 1, 2 and 3; the Baidu SDK uses 61, 161 and 65.
     */
    public static final int TypeGpsLocation = 1;
    public static final int TypeNetWorkLocation = 2;
    public static final int TypeCacheLocation = 3;

    private int locType;
    private double latitude;
    private double longitude;
    private String addrStr;
    private String province;
    private String city;
    private String cityCode;
    private String district;

    BDLocation(int locType, double latitude, double longitude, String addrStr, String province,
               String city, String cityCode, String district) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.addrStr = addrStr;
        this.province = province;
        this.city = city;
        this.cityCode = cityCode;
        this.district = district;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDistrict() {
        return district;
    }
}
