/*
 * Holds the logged-in user's role id and login id as read-only strings.
 */
package com.melvero.oilonlineconsumer.manage.login.bean;

import java.io.Serializable;

/**
 * 登录用户信息
 */
public class StationUserInner implements Serializable {

    /**
     * A String, so roles are compared as text, e.g. "1".equals(roleid) for an administrator.
     */
    private String roleid; //角色id（1：管理员 2：员工）
    private String loginid; //登录id

    public String getRoleid() {
        return roleid;
    }

    public String getLoginid() {
        return loginid;
    }
}
