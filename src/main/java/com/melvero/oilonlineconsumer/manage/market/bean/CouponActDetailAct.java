/*
 * Holds the activity part of a coupon-activity detail, with every value kept as a String behind
 * plain getters and setters that do no checks or conversions. Being Serializable, an instance can
 * be stored in a Bundle or Intent extra together with the CouponActDetailBean that holds it.
 */
package com.melvero.oilonlineconsumer.manage.market.bean;

import java.io.Serializable;

/**
 * Each field stays null until its setter is called, and nothing checks the values.
 */
public class CouponActDetailAct implements Serializable {
    private String type;
    private String time;
    private String user_type;
    /**
     * Kept as text like every other field, so a caller that needs a number must parse it and
     * handle null or non-numeric input itself.
     */
    private String total_num;
    private String send_per;
    private String send_full;
    private String send_ordertype;
    private String send_oiltype;
    private String send_paytype;
    private String send_time;
    private String send_week;

    /**
     * Each getter returns the stored reference as is, null included.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTotal_num() {
        return total_num;
    }

    public void setTotal_num(String total_num) {
        this.total_num = total_num;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public String getSend_per() {
        return send_per;
    }

    public void setSend_per(String send_per) {
        this.send_per = send_per;
    }

    public String getSend_full() {
        return send_full;
    }

    public void setSend_full(String send_full) {
        this.send_full = send_full;
    }

    public String getSend_ordertype() {
        return send_ordertype;
    }

    public void setSend_ordertype(String send_ordertype) {
        this.send_ordertype = send_ordertype;
    }

    public String getSend_oiltype() {
        return send_oiltype;
    }

    public void setSend_oiltype(String send_oiltype) {
        this.send_oiltype = send_oiltype;
    }

    public String getSend_paytype() {
        return send_paytype;
    }

    public void setSend_paytype(String send_paytype) {
        this.send_paytype = send_paytype;
    }

    public String getSend_time() {
        return send_time;
    }

    public void setSend_time(String send_time) {
        this.send_time = send_time;
    }

    public String getSend_week() {
        return send_week;
    }

    public void setSend_week(String send_week) {
        this.send_week = send_week;
    }
}
