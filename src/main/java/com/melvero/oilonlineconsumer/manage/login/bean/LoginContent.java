/*
 * Holds a login reply's user record and station list. Gson fills fields by name, so the JSON keys
 * are `user` and `station` even though the user getter is named `getStationUser`.
 */
package com.melvero.oilonlineconsumer.manage.login.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 用户登录信息实体类
 */

public class LoginContent implements Serializable {
    private StationUserInner user;
    private List<StationInner> station;

    public StationUserInner getStationUser() {
        return user;
    }

    public void setStationUser(StationUserInner user) {
        this.user = user;
    }

    public List<StationInner> getStation() {
        return station;
    }

    public void setStation(List<StationInner> station) {
        this.station = station;
    }
}
