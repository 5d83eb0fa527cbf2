/*
 * Reply wrapper for the product check call: Gson fills content with a CheckProductBean, while
 * status and message come from HttpResponseBean.
 */
package com.melvero.oilonlineconsumer.mine.collection.protocol;

import com.melvero.oilonlineconsumer.mine.collection.bean.CheckProductBean;
import com.valvitec.wzframe.network.HttpResponseBean;

public class CheckProductR extends HttpResponseBean {
    private CheckProductBean content;

    public CheckProductBean getContent() {
        return content;
    }

    public void setContent(CheckProductBean content) {
        this.content = content;
    }
}
