/*
 * Holds a dynamic password together with its expiry time and a refresh interval in minutes, all as
 * strings with getters only.
 */
package com.melvero.oilonlineconsumer.manage.setting.pwd.bean;

import java.io.Serializable;

/**
 * 动态密码
 */
public class RandPwdBean implements Serializable {

    private String rand_pwd; //动态密码
    private String overtime; //过期时间
    private String times; //刷新间隔（分钟）

    public String getRand_pwd() {
        return rand_pwd;
    }

    public String getOvertime() {
        return overtime;
    }

    public String getTimes() {
        return times;
    }
}
