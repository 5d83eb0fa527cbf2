/*
 * Holds the fields of an account edit and turns them into the parameter map that
 * AccountChangeRequest encrypts and posts.
 */
package com.melvero.oilonlineconsumer.manage.setting.account.protrol;

import com.valvitec.wzframe.network.HttpRequestBaseFilter;
import com.valvitec.wzframe.network.HttpRequestBean;

import java.util.HashMap;

/**
 * 类描述 ：账号修改
 */
public class AccountChangeRequestBean extends HttpRequestBean {

    public AccountChangeRequestBean() {
    }

    public String stationid;//	加油站的站点id
    public String loginid;//	管理员的loginid
    public String roleid;//	角色id
    public String password;//	员工密码
    public String mobile;//	电话
    public String username;//	员工名称
    public String userid;//	员工userid
    public String adminid;//	加油站站点管理员的userid


    /**
     * Builds a new filter object on each call; nothing is cached.
     */
    public HttpRequestBaseFilter fillter() {
        HttpRequestBaseFilter bbb = new HttpRequestBaseFilter(true, "", "");
        return bbb;
    }

    /**
     * Starts from the inherited base map and adds eight entries; put replaces any base entry with
     * the same key, and unset fields go in as null values.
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
        mapO.put("userid", this.userid);
        return mapO;
    }
}
