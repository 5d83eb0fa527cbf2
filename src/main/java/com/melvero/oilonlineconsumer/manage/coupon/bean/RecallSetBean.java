/*
 * Criteria for treating a member as lost: the window of recent calendar months, the fueling count
 * and the days without spending, each a read-only string.
 */
package com.melvero.oilonlineconsumer.manage.coupon.bean;

import java.io.Serializable;

/**
 * 流失会员设定
 */
public class RecallSetBean implements Serializable {

    private String recent; //最近几个自然月
    private String times; //加油次数
    private String days; //未消费天数

    public String getRecent() {
        return recent;
    }

    public String getTimes() {
        return times;
    }

    public String getDays() {
        return days;
    }
}
