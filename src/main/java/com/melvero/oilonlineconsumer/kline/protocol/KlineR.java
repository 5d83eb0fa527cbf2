/*
 * Gson target for KlineRequest's decoded reply: HttpResponseBean supplies status and msg, and
 * content holds the KLineBean and its list.
 */
package com.melvero.oilonlineconsumer.kline.protocol;

import com.melvero.oilonlineconsumer.kline.bean.KLineBean;
import com.valvitec.wzframe.network.HttpResponseBean;

public class KlineR extends HttpResponseBean {
    public KLineBean getContent() {
        return content;
    }

    public void setContent(KLineBean content) {
        this.content = content;
    }

    private KLineBean content;
}
