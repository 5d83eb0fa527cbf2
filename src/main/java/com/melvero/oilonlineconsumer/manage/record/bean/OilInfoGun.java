/*
 * Wraps a list of OilInfoOilList, returned as stored and possibly null.
 */
package com.melvero.oilonlineconsumer.manage.record.bean;

import java.io.Serializable;
import java.util.List;

public class OilInfoGun implements Serializable{
    private List<OilInfoOilList> list;

    public List<OilInfoOilList> getList() {
        return list;
    }

    public void setList(List<OilInfoOilList> list) {
        this.list = list;
    }
}
