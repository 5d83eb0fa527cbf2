/*
 * One page of coupon activities together with the total page count, both read-only.
 */
package com.melvero.oilonlineconsumer.manage.market.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 优惠券活动列表
 */
public class CouponActContent implements Serializable {

    private List<CouponActBean> list;
    private String count; //总页数

    public List<CouponActBean> getList() {
        return list;
    }

    public String getCount() {
        return count;
    }
}
