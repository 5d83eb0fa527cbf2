/*
 * Response type for the detail request; Gson maps the JSON content object into MesDetailBean,
 * alongside status and msg from the superclass.
 */
package com.melvero.oilonlineconsumer.main.protocol;

import com.melvero.oilonlineconsumer.main.bean.MesDetailBean;
import com.valvitec.wzframe.network.HttpResponseBean;

public class MesDetailR extends HttpResponseBean {

    private MesDetailBean content;

    public MesDetailBean getContent() {
        return content;
    }

    public void setContent(MesDetailBean content) {
        this.content = content;
    }
}
