/*
 * Registration reply: the inherited status and message, plus a RegisterBean that Gson fills from
 * the decrypted JSON content field.
 */
package com.melvero.oilonlineconsumer.user.protocol;

import com.melvero.oilonlineconsumer.user.bean.RegisterBean;
import com.valvitec.wzframe.network.HttpResponseBean;

public class RegisterR extends HttpResponseBean {

    private RegisterBean content;

    public RegisterBean getContent(){
        return content;
    }

    public void setContent(RegisterBean content){
        this.content=content;
    }

}
