/*
 * Holds an SMS verification code string, read through its getter.
 */
package com.melvero.oilonlineconsumer.manage.setting.pwd.bean;

import java.io.Serializable;

/**
 * 短信验证码
 */
public class CodeBean implements Serializable {

    private String code; //验证码

    public String getCode() {
        return code;
    }
}
