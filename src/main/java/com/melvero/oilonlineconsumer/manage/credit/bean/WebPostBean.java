/*
 * Collects the parameters posted to the statistics web page. It has setters only, so the caller
 * fills the station, login, year, month and activity fields one by one and uses the object whole;
 * any field not set stays null.
 */
package com.melvero.oilonlineconsumer.manage.credit.bean;

import java.io.Serializable;

/**
 * 统计网页的post参数
 */
public class WebPostBean implements Serializable {

    private String stationid; //加油站编号
    private String loginid; //登录id
    /**
     * year and month are free strings, so their format is whatever the caller passes in.
     */
    private String year;
    private String month;
    private String actid; //活动id
    private String type; //活动类型

    public void setStationid(String stationid) {
        this.stationid = stationid;
    }

    public void setLoginid(String loginid) {
        this.loginid = loginid;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setActid(String actid) {
        this.actid = actid;
    }

    public void setType(String type) {
        this.type = type;
    }
}
