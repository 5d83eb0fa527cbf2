// Stand-in for the AMap location SDK (not served here; no location device on this machine): only the members this app calls.
package com.amap.api.location;

/**
 * 一次定位的结果；errorCode 为 0 才是定到了位置
 */
public class AMapLocation {

    private final int errorCode;
    private final double latitude;
    private final double longitude;
    private final String province;
    private final String city;
    private final String address;
    private final String district;

    public AMapLocation(int errorCode, double latitude, double longitude, String province, String city, String address, String district) {
        this.errorCode = errorCode;
        this.latitude = latitude;
        this.longitude = longitude;
        this.province = province;
        this.city = city;
        this.address = address;
        this.district = district;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }

    public String getDistrict() {
        return district;
    }
}
