/*
 * Serializable wrapper for the gun records decoded from a list reply; list stays null when the
 * JSON lacks that key.
 */
package com.melvero.oilonlineconsumer.manage.setting.oilgun.bean;

import java.io.Serializable;
import java.util.List;

public class OilGunBean implements Serializable {

    private List<OilGunInner> list;

    public List<OilGunInner> getList() {
        return list;
    }

    public void setList(List<OilGunInner> list) {
        this.list = list;
    }
}
