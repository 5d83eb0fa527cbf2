/*
 * Conditions of a share-to-get-coupon activity: claim condition code, activity note and the
 * coupons handed out, all read-only.
 */
package com.melvero.oilonlineconsumer.manage.market.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 分享送券条件
 */
public class ShareCouponBean implements Serializable {

    /**
     * Kept as a string; nothing here rejects a value outside 0 to 3.
     */
    private String factor; //领取条件（0-3）
    private String act_msg; //活动说明
    private List<CouponActDetailCoupons> coupon; //优惠券

    public String getFactor() {
        return factor;
    }

    public String getAct_msg() {
        return act_msg;
    }

    public List<CouponActDetailCoupons> getCoupon() {
        return coupon;
    }
}
