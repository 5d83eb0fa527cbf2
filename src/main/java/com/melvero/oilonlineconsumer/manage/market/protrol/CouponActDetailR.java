/*
 * Response model for the coupon detail request: the inherited status and message plus a content
 * object that Gson fills from the decrypted JSON.
 */
package com.melvero.oilonlineconsumer.manage.market.protrol;

import com.melvero.oilonlineconsumer.manage.market.bean.CouponActDetailBean;
import com.valvitec.wzframe.network.HttpResponseBean;

public class CouponActDetailR extends HttpResponseBean {
    private CouponActDetailBean content;

    public CouponActDetailBean getContent() {
        return content;
    }

    public void setContent(CouponActDetailBean content) {
        this.content = content;
    }
}
