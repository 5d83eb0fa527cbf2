/*
 * Serializable holder for a code value and its sign string, each read and written through a plain
 * getter and setter.
 */
package com.melvero.oilonlineconsumer.user.bean;

import java.io.Serializable;

/**
 * 验证码
 */
public class CheckBean implements Serializable {
    private String cod;
    private String sign;

    public void setCod(String cod) {
        this.cod = cod;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getCod() {
        return cod;
    }

    public String getSign() {
        return sign;
    }
}
