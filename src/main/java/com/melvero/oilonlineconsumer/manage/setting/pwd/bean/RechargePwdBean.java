/*
 * Serializable wrapper holding the list of RechargePwdInfo entries that arrives as the content of
 * RechargePwdR.
 */
package com.melvero.oilonlineconsumer.manage.setting.pwd.bean;

import java.io.Serializable;
import java.util.List;

public class RechargePwdBean implements Serializable{
    private List<RechargePwdInfo> list;

    public List<RechargePwdInfo> getList() {
        return list;
    }

    public void setList(List<RechargePwdInfo> list) {
        this.list = list;
    }
}
