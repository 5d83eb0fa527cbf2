/*
 * Describes a station's recharge password setup, with station id, station name and an is_pwd
 * string in which "0" means no password has been set.
 */
package com.melvero.oilonlineconsumer.manage.setting.pwd.bean;

import java.io.Serializable;

/**
 * 油站充值密码
 */
public class RechargePwdInfo implements Serializable {

    private String stationid; //加油站编号
    private String name; //油站名称
    private String is_pwd; //是否设置密码（0：未设置）

    public String getStationid() {
        return stationid;
    }

    public String getName() {
        return name;
    }

    public String getIs_pwd() {
        return is_pwd;
    }
}
