/*
 * Response model parsed by LoseMebRequest. Gson reads the status and message through
 * HttpResponseBean and the content object into a LoseMebFragmentBean.
 */
package com.melvero.oilonlineconsumer.manage.coupon.protrol;

import com.melvero.oilonlineconsumer.manage.coupon.bean.LoseMebFragmentBean;
import com.valvitec.wzframe.network.HttpResponseBean;

public class LoseMebFragmentR extends HttpResponseBean {
    public LoseMebFragmentBean content;

    public LoseMebFragmentBean getContent() {
        return content;
    }

    public void setContent(LoseMebFragmentBean content) {
        this.content = content;
    }
}
