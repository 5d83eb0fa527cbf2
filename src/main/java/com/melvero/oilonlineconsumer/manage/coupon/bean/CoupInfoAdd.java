/*
 * Coupon form to be filled in: every field has a setter and none has a getter, so values are set
 * one by one and the class itself offers no way to read them back. Unlike the coupon info read
 * from elsewhere, it has no days-after-claiming field.
 */
package com.melvero.oilonlineconsumer.manage.coupon.bean;

import java.io.Serializable;

/**
 * 添加的优惠券信息
 */
public class CoupInfoAdd implements Serializable {

    /**
     * Amounts are in fen, so a 10 yuan coupon is set as "1000", and a 100 yuan threshold as
     * "10000".
     */
    private String faceval; //面额（分）
    private String full; //满减金额（分）
    private String oiltype; //支持的油品
    private String startdate; //开始时间
    private String endate; //结束时间
    private String is_share; //是否与其他加油金额优惠共享
    private String paytype; //支持的支付类型

    public void setFaceval(String faceval) {
        this.faceval = faceval;
    }

    public void setFull(String full) {
        this.full = full;
    }

    public void setOiltype(String oiltype) {
        this.oiltype = oiltype;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public void setEndate(String endate) {
        this.endate = endate;
    }

    public void setIs_share(String is_share) {
        this.is_share = is_share;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }
}
