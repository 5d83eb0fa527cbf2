/*
 * Holds one station's id, name and account flag, filled by Gson from the JSON keys `stationid`,
 * `station_name` and `is_account`. `getName`/`setName` and `getStation_name`/`setStation_name`
 * both read and write the same `station_name` field, so either pair can be used.
 */
package com.melvero.oilonlineconsumer.manage.login.bean;

import java.io.Serializable;

/**
 * 油站实体类
 */

public class StationInner implements Serializable {

    private String stationid;    //油站编号
    private String station_name; //油站名称
    private String is_account;   //是否为一卡通

    public String getStationid() {
        return stationid;
    }

    public void setStationid(String stationid) {
        this.stationid = stationid;
    }

    public String getName() {
        return station_name;
    }

    public void setName(String name) {
        this.station_name = name;
    }


    public String getStation_name() {
        return station_name;
    }

    public void setStation_name(String station_name) {
        this.station_name = station_name;
    }

    public String getIs_account() {
        return is_account;
    }

    public void setIs_account(String is_account) {
        this.is_account = is_account;
    }

}
