/*
 * One recall rule: a fueling amount band, the average amount within it, and the coupon face value
 * and threshold, all as read-only strings.
 */
package com.melvero.oilonlineconsumer.manage.coupon.bean;

import java.io.Serializable;

/**
 * 召回规则
 */
public class RecallRuleInner implements Serializable {

    private String name; //加油金额区间
    private String value; //平均加油金额
    /**
     * Both coupon amounts are in fen: "500" is 5 yuan and "5000" is 50 yuan.
     */
    private String faceval; //优惠券面额（分）
    private String full; //满减金额（分）

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getFaceval() {
        return faceval;
    }

    public String getFull() {
        return full;
    }
}
