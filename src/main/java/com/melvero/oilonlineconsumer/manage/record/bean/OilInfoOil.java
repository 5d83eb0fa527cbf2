/*
 * Pairs a list of OilInfoOilList entries, the element type OilInfoGun also uses, with order_num
 * and order_money strings; every getter returns the stored value directly, so unset fields come
 * back null.
 */
package com.melvero.oilonlineconsumer.manage.record.bean;

import java.io.Serializable;
import java.util.List;

public class OilInfoOil implements Serializable{
    private List<OilInfoOilList> list;

    public List<OilInfoOilList> getList() {
        return list;
    }

    public void setList(List<OilInfoOilList> list) {
        this.list = list;
    }

    public String getOrder_num() {
        return order_num;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    public String getOrder_money() {
        return order_money;
    }

    public void setOrder_money(String order_money) {
        this.order_money = order_money;
    }

    private String order_num;
    private String order_money;

}
