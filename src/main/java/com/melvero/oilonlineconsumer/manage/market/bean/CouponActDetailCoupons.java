/*
 * Serializable description of one coupon in an activity detail, with every value kept as a String
 * behind plain getters and setters.
 */
package com.melvero.oilonlineconsumer.manage.market.bean;

import java.io.Serializable;

/**
 * No field is checked or converted and each stays null until set, so a caller parsing faceval or
 * full as numbers, or comparing is_share, must handle null and non-numeric text.
 */
public class CouponActDetailCoupons implements Serializable {
    private String name;
    private String faceval;
    private String period;
    private String full;
    private String oiltype;
    private String is_share;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFaceval() {
        return faceval;
    }

    public void setFaceval(String faceval) {
        this.faceval = faceval;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getFull() {
        return full;
    }

    public void setFull(String full) {
        this.full = full;
    }

    public String getOiltype() {
        return oiltype;
    }

    public void setOiltype(String oiltype) {
        this.oiltype = oiltype;
    }

    public String getIs_share() {
        return is_share;
    }

    public void setIs_share(String is_share) {
        this.is_share = is_share;
    }
}
