/*
 * One page of recall coupons with the total page count, both read-only; the list holds
 * RecallListInner items.
 */
package com.melvero.oilonlineconsumer.manage.coupon.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 召回优惠券列表
 */
public class CouponListBean implements Serializable {

    private List<RecallListInner> list;
    private String count; //总页数

    public List<RecallListInner> getList() {
        return list;
    }

    public String getCount() {
        return count;
    }
}
