/*
 * Response type whose content field Gson fills with an OilCountBean, with status and msg read
 * through the HttpResponseBean superclass.
 */
package com.melvero.oilonlineconsumer.main.protocol;

import com.melvero.oilonlineconsumer.main.bean.OilCountBean;
import com.valvitec.wzframe.network.HttpResponseBean;

public class OilCountR extends HttpResponseBean {

    private OilCountBean content;

    public OilCountBean getContent() {
        return content;
    }

    public void setContent(OilCountBean content) {
        this.content = content;
    }

}
