/*
 * Response shape for the credit list call: Gson fills content, and CreditRequest reads the status
 * and message this class inherits from HttpResponseBean.
 */
package com.melvero.oilonlineconsumer.manage.credit.protrol;

import com.melvero.oilonlineconsumer.manage.credit.bean.CreditRBean;
import com.valvitec.wzframe.network.HttpResponseBean;

public class CreditR extends HttpResponseBean {
    private CreditRBean content;

    public CreditRBean getContent() {
        return content;
    }

    public void setContent(CreditRBean content) {
        this.content = content;
    }
}
