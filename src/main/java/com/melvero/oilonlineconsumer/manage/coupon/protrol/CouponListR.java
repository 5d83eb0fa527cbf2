/*
 * Response model for the coupon list. Gson fills the status and message held by HttpResponseBean
 * and reads the content object into a CouponListBean.
 */
package com.melvero.oilonlineconsumer.manage.coupon.protrol;

import com.melvero.oilonlineconsumer.manage.coupon.bean.CouponListBean;
import com.valvitec.wzframe.network.HttpResponseBean;

public class CouponListR extends HttpResponseBean {

    private CouponListBean content;

    public CouponListBean getContent() {
        return content;
    }

    public void setContent(CouponListBean content) {
        this.content = content;
    }
}
