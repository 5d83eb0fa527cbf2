/*
 * Carries one row of refuelling detail as read-only text; with no setters, values come only from
 * deserialization, where Gson matches each field name, underscores included, to a JSON key.
 */
package com.melvero.oilonlineconsumer.manage.abnormal.bean;

import java.io.Serializable;

public class UnusualOilDetailList implements Serializable {
    /**
     * Every field is a String, so amounts such as liters, pay or point must be parsed before any
     * arithmetic; an absent key leaves the field null.
     */
    private String time;
    private String liters;
    private String refueler;
    private String receive;
    private String pay;
    private String oil;
    private String paytype;
    private String you_money;
    private String coupon;
    private String fan_money;
    private String point;

    public String getTime() {
        return time;
    }

    public String getLiters() {
        return liters;
    }

    public String getRefueler() {
        return refueler;
    }

    public String getReceive() {
        return receive;
    }

    public String getPay() {
        return pay;
    }

    public String getOil() {
        return oil;
    }

    public String getPaytype() {
        return paytype;
    }

    public String getYou_money() {
        return you_money;
    }

    public String getCoupon() {
        return coupon;
    }

    public String getFan_money() {
        return fan_money;
    }

    public String getPoint() {
        return point;
    }
}
