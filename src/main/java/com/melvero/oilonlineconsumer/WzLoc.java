/*
 * Serializable value object for a location fix. It holds a type flag, latitude and longitude as
 * strings, and city, district and address text; MyLocMgr keeps it and AppSpMgr persists it.
 */
package com.melvero.oilonlineconsumer;

import java.io.Serializable;

/**
 * 经纬度
 */
public class WzLoc implements Serializable {
    private int nLocType = 0;   // 定位类型  0为自动定位  其余为自定义
    private String lat = "0";      // 纬度
    private String lon = "0";      // 经度
    private String city_name="";    // 当前城市
    private String district="";     // 当前区域
    private String addr="";         // 当前详细地址


    public WzLoc(int nLocType, String lat, String lon, String city_name, String district, String addr) {
        this.nLocType = nLocType;
        this.lat = lat;
        this.lon = lon;
        this.city_name = city_name;
        this.district = district;
        this.addr = addr;
    }

    // 是否是定位  默认0  0，0
    public boolean isLocation() {
        // The comparison is on the exact string "0", so lat "31.2" with lon "0" returns false,
        // while "0.0" counts as a real coordinate.
        if ("0".equals(lat)   || "0".equals(lon)) {
            return false;
        } else {
            return true;
        }
    }

    public int getnLocType() {
        return nLocType;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddr() {
        return addr;
    }
}
