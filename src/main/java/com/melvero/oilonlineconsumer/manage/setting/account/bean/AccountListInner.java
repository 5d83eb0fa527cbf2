/*
 * One entry in the station's account list, with user id, user name, mobile number and a role id
 * string in which "1" is administrator and "2" is staff.
 */
package com.melvero.oilonlineconsumer.manage.setting.account.bean;

import java.io.Serializable;

/**
 * 账号
 */
public class AccountListInner implements Serializable {

    private String userid; //用户id
    private String username; //用户名
    private String mobile; //手机号
    private String roleid; //角色（1：管理员 2：员工）

    public String getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public String getMobile() {
        return mobile;
    }

    public String getRoleid() {
        return roleid;
    }
}
