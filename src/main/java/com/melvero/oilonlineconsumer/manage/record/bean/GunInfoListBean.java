/*
 * Carries gun_name, gun_num and gun_money as raw strings with plain accessors; nothing converts or
 * defaults them, so an unset field reads back as null.
 */
package com.melvero.oilonlineconsumer.manage.record.bean;

import java.io.Serializable;

public class GunInfoListBean implements Serializable{
    private String gun_name;
    private String gun_num;
    private String gun_money;

    public String getGun_name() {
        return gun_name;
    }

    public void setGun_name(String gun_name) {
        this.gun_name = gun_name;
    }

    public String getGun_num() {
        return gun_num;
    }

    public void setGun_num(String gun_num) {
        this.gun_num = gun_num;
    }

    public String getGun_money() {
        return gun_money;
    }

    public void setGun_money(String gun_money) {
        this.gun_money = gun_money;
    }
}
