/*
 * Holds the decoded reply of the payment-record request, adding a PayCostBean content payload to
 * the status and message inherited from HttpResponseBean.
 */
package com.melvero.oilonlineconsumer.manage.paycost.protrol;

import com.melvero.oilonlineconsumer.manage.paycost.bean.PayCostBean;
import com.valvitec.wzframe.network.HttpResponseBean;

public class PayCostR extends HttpResponseBean{
    private PayCostBean content;


    public PayCostBean getContent() {
        return content;
    }

    public void setContent(PayCostBean content) {
        this.content = content;
    }
}
