/*
 * Serializable holder for a single gun name, carried as the content of a ChangGunR response.
 */
package com.melvero.oilonlineconsumer.manage.setting.oiltype.bean;

import java.io.Serializable;

public class ChangeGunBean implements Serializable{
    private String gun_name;

    public String getGun_name() {
        return gun_name;
    }

    public void setGun_name(String gun_name) {
        this.gun_name = gun_name;
    }
}
