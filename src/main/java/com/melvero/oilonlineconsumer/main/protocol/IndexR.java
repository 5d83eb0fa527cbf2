/*
 * Response type for the index request: Gson reads status and msg through the superclass and puts
 * the index payload into content.
 */
package com.melvero.oilonlineconsumer.main.protocol;

import com.melvero.oilonlineconsumer.main.bean.IndexBean;
import com.valvitec.wzframe.network.HttpResponseBean;

public class IndexR extends HttpResponseBean {

    private IndexBean content;

    public IndexBean getContent() {
        return content;
    }

    public void setContent(IndexBean content) {
        this.content = content;
    }
}
