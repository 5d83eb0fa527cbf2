/*
 * One coupon activity row: id, name, time, status flag and type, all read-only strings.
 */
package com.melvero.oilonlineconsumer.manage.market.bean;

import java.io.Serializable;

/**
 * 优惠券活动
 */
public class CouponActBean implements Serializable {

    private String coupid; //活动id
    private String name; //名称
    private String time; //时间
    /**
     * flag and type are raw codes; this class does not map them to labels.
     */
    private String flag; //状态
    private String type; //类型

    public String getCoupid() {
        return coupid;
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public String getFlag() {
        return flag;
    }

    public String getType() {
        return type;
    }
}
