/*
 * Response for the product list: Gson fills content with an OilTypeBean holding the pricing string
 * and entries, while the base class supplies status and message.
 */
package com.melvero.oilonlineconsumer.manage.setting.oiltype.protrol;

import com.melvero.oilonlineconsumer.manage.setting.oiltype.bean.OilTypeBean;
import com.valvitec.wzframe.network.HttpResponseBean;

public class OilTypeR extends HttpResponseBean {


    private OilTypeBean content;

    public OilTypeBean getContent() {
        return content;
    }

    public void setContent(OilTypeBean content) {
        this.content = content;
    }


}
