/*
 * Holds the ids for deleting one account and turns them into the map that AccountDeleteRequest
 * encrypts and posts.
 */
package com.melvero.oilonlineconsumer.manage.setting.account.protrol;

import com.valvitec.wzframe.network.HttpRequestBaseFilter;
import com.valvitec.wzframe.network.HttpRequestBean;

import java.util.HashMap;

/**
 * 类描述 ：账号删除
 */
public class AccountDeleteRequestBean extends HttpRequestBean {

    public AccountDeleteRequestBean() {
    }

    public String stationid;//	加油站的站点id
    public String loginid;//	管理员的loginid
    public String userid;//	要删除的用户id
    public String adminid;//	加油站登录管理员的userid


    /**
     * Returns a new filter object on each call.
     */
    public HttpRequestBaseFilter fillter() {
        HttpRequestBaseFilter bbb = new HttpRequestBaseFilter(true, "", "");
        return bbb;
    }

    /**
     * Adds four entries to the inherited base map; a matching base key is replaced and unset
     * fields are stored as null.
     */
    public HashMap<String, String> getParamsHashMap() {


        HashMap<String, String> mapO = createManageBaseParamsHashMap();
        mapO.put("stationid", this.stationid);
        mapO.put("loginid", this.loginid);
        mapO.put("userid", this.userid);
        mapO.put("adminid", this.adminid);
        return mapO;
    }
}
