/*
 * Holds the fields of a new account and turns them into the map that AddAccountRequest encrypts
 * and posts; unlike the edit bean, it carries no userid.
 */
package com.melvero.oilonlineconsumer.manage.setting.account.protrol;

import com.valvitec.wzframe.network.HttpRequestBaseFilter;
import com.valvitec.wzframe.network.HttpRequestBean;

import java.util.HashMap;

public class AddAccountRequestBean extends HttpRequestBean {

    public AddAccountRequestBean() {
    }

    public String stationid;//	加油站的站点id
    public String loginid;//	管理员的loginid
    public String roleid;//	角色id
    public String password;//	设置密码
    public String mobile;//	电话
    public String username;//	真实姓名
    public String adminid;//	加油站登录管理员的userid


    /**
     * Returns a new filter object on each call.
     */
    public HttpRequestBaseFilter fillter() {
        HttpRequestBaseFilter bbb = new HttpRequestBaseFilter(true, "", "");
        return bbb;
    }

    /**
     * Adds seven entries to the inherited base map; put replaces any base key of the same name,
     * and unset fields go in as null.
     */
    public HashMap<String, String> getParamsHashMap() {


        HashMap<String, String> mapO = createManageBaseParamsHashMap();
        mapO.put("stationid", this.stationid);
        mapO.put("loginid", this.loginid);
        mapO.put("mobile", this.mobile);
        mapO.put("roleid", this.roleid);
        mapO.put("password", this.password);
        mapO.put("username", this.username);
        mapO.put("adminid", this.adminid);
        return mapO;
    }
}
