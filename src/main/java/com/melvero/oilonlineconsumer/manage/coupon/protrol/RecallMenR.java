/*
 * Response model whose content object Gson maps into a RecallMenBean, alongside the status and
 * message from HttpResponseBean.
 */
package com.melvero.oilonlineconsumer.manage.coupon.protrol;

import com.melvero.oilonlineconsumer.manage.coupon.bean.RecallMenBean;
import com.valvitec.wzframe.network.HttpResponseBean;

public class RecallMenR extends HttpResponseBean {

    private RecallMenBean content;

    public RecallMenBean getContent() {
        return content;
    }

    public void setContent(RecallMenBean content) {
        this.content = content;
    }
}
