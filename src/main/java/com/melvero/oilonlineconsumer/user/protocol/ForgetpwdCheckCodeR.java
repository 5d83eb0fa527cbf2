/*
 * Gson target for ForgetpwdCheckCodeRequest replies: status and msg come from HttpResponseBean,
 * and the content object maps to a CheckBean.
 */
package com.melvero.oilonlineconsumer.user.protocol;

import com.melvero.oilonlineconsumer.user.bean.CheckBean;
import com.valvitec.wzframe.network.HttpResponseBean;

public class ForgetpwdCheckCodeR extends HttpResponseBean {
    private CheckBean content;

    public CheckBean getContent() {
        return content;
    }

    public void setContent(CheckBean content) {
        this.content = content;
    }
}
