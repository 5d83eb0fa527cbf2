/*
 * Response model for the coupon list request, pairing the inherited status and message with the
 * CouponActContent that Gson fills.
 */
package com.melvero.oilonlineconsumer.manage.market.protrol;

import com.melvero.oilonlineconsumer.manage.market.bean.CouponActContent;
import com.valvitec.wzframe.network.HttpResponseBean;

public class CouponActR extends HttpResponseBean {
    private CouponActContent content;

    public CouponActContent getContent() {
        return content;
    }

    public void setContent(CouponActContent content) {
        this.content = content;
    }
}
