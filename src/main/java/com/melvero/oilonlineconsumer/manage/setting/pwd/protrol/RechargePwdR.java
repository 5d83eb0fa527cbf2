/*
 * Response carrying a RechargePwdBean as its content. Gson fills it from the "content" key, and it
 * holds the list of RechargePwdInfo entries of the kind RechargePwdAdapter displays.
 */
package com.melvero.oilonlineconsumer.manage.setting.pwd.protrol;

import com.melvero.oilonlineconsumer.manage.setting.pwd.bean.RechargePwdBean;
import com.valvitec.wzframe.network.HttpResponseBean;

public class RechargePwdR extends HttpResponseBean{
    private RechargePwdBean content;

    public RechargePwdBean getContent() {
        return content;
    }

    public void setContent(RechargePwdBean content) {
        this.content = content;
    }
}
