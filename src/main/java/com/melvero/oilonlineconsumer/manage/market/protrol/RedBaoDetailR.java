/*
 * Response model for the detail call. Gson fills content from the decrypted JSON, and status and
 * message come from HttpResponseBean.
 */
package com.melvero.oilonlineconsumer.manage.market.protrol;

import com.melvero.oilonlineconsumer.manage.market.bean.RedBaoDetailBean;
import com.valvitec.wzframe.network.HttpResponseBean;

public class RedBaoDetailR extends HttpResponseBean {
    private RedBaoDetailBean content;

    public RedBaoDetailBean getContent() {
        return content;
    }

    public void setContent(RedBaoDetailBean content) {
        this.content = content;
    }
}
