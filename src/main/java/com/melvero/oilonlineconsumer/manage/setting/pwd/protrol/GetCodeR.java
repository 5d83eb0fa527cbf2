/*
 * Response for the verification-code request. Besides the base status fields, it carries a
 * CodeBean that Gson fills from the "content" key of the decrypted JSON.
 */
package com.melvero.oilonlineconsumer.manage.setting.pwd.protrol;

import com.melvero.oilonlineconsumer.manage.setting.pwd.bean.CodeBean;
import com.valvitec.wzframe.network.HttpResponseBean;

public class GetCodeR extends HttpResponseBean{

    private CodeBean content;

    public CodeBean getContent() {
        return content;
    }

    public void setContent(CodeBean content) {
        this.content = content;
    }
}
