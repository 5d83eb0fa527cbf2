/*
 * Reply wrapper for the collection list call: Gson fills content with a CollectionBean, while
 * status and message come from HttpResponseBean.
 */
package com.melvero.oilonlineconsumer.mine.collection.protocol;

import com.melvero.oilonlineconsumer.mine.collection.bean.CollectionBean;
import com.valvitec.wzframe.network.HttpResponseBean;

public class CollectionR extends HttpResponseBean {
    private CollectionBean content;

    public CollectionBean getContent() {
        return content;
    }

    public void setContent(CollectionBean content) {
        this.content = content;
    }
}
