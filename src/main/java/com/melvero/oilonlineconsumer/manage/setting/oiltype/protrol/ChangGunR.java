/*
 * Response for the gun call: the base class supplies status and message, and Gson fills content
 * with a ChangeGunBean.
 */
package com.melvero.oilonlineconsumer.manage.setting.oiltype.protrol;

import com.melvero.oilonlineconsumer.manage.setting.oiltype.bean.ChangeGunBean;
import com.valvitec.wzframe.network.HttpResponseBean;

public class ChangGunR extends HttpResponseBean{
    private ChangeGunBean content;

    public ChangeGunBean getContent() {
        return content;
    }

    public void setContent(ChangeGunBean content) {
        this.content = content;
    }
}
