/*
 * Serializable container for one coupon-activity detail: the activity settings, its list of
 * coupons, and a list of the same ShareCouponBean rows that ShareGiveCouponAdapter displays. Both
 * lists are stored and returned by reference and stay null until set.
 */
package com.melvero.oilonlineconsumer.manage.market.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 优惠券活动详情
 */
public class CouponActDetailBean implements Serializable {
    private CouponActDetailAct activity;
    private List<CouponActDetailCoupons> coupon;
    private List<ShareCouponBean> list;

    public CouponActDetailAct getActivity() {
        return activity;
    }

    public void setActivity(CouponActDetailAct activity) {
        this.activity = activity;
    }

    public List<CouponActDetailCoupons> getCoupon() {
        return coupon;
    }

    public void setCoupon(List<CouponActDetailCoupons> coupon) {
        this.coupon = coupon;
    }

    public List<ShareCouponBean> getList() {
        return list;
    }

    public void setList(List<ShareCouponBean> list) {
        this.list = list;
    }
}
