/*
 * Holds coupon details as read-only strings: face value, spending threshold, supported oil and pay
 * types, the validity window, the days valid after claiming and the sharing flag. Amounts and
 * dates are not parsed here, so any arithmetic or comparison is left to the caller.
 */
package com.melvero.oilonlineconsumer.manage.coupon.bean;

import java.io.Serializable;

/**
 * 优惠券信息
 */
public class CoupInfo implements Serializable {

    private String faceval; //面额
    private String full; //满减金额
    private String oiltype; //支持的油品
    private String startdate; //开始时间
    private String endate; //结束时间
    private String days; //领取后有效天数
    private String is_share; //是否与其他加油金额优惠共享
    private String paytype; //支持的支付类型

    public String getFaceval() {
        return faceval;
    }

    public String getFull() {
        return full;
    }

    public String getOiltype() {
        return oiltype;
    }

    public String getStartdate() {
        return startdate;
    }

    public String getEndate() {
        return endate;
    }

    public String getDays() {
        return days;
    }

    public String getIs_share() {
        return is_share;
    }

    public String getPaytype() {
        return paytype;
    }
}
