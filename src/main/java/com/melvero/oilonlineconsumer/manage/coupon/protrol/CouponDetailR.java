/*
 * Adds a content field on top of the shared status and message; Gson fills it from the decoded
 * reply in CouponDetailRequest.
 */
package com.melvero.oilonlineconsumer.manage.coupon.protrol;

import com.melvero.oilonlineconsumer.manage.coupon.bean.CouponDetailBean;
import com.valvitec.wzframe.network.HttpResponseBean;

/**
 * description:优惠券详情返回接口
 */
public class CouponDetailR extends HttpResponseBean {

    private CouponDetailBean content;

    public CouponDetailBean getContent() {
        return content;
    }

    public void setContent(CouponDetailBean content) {
        this.content = content;
    }
}
