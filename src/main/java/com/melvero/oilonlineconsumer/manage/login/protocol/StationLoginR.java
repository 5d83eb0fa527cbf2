/*
 * Login response that adds a LoginContent payload to the fields inherited from HttpResponseBean;
 * getContent returns the payload as stored, which is null if never set.
 */
package com.melvero.oilonlineconsumer.manage.login.protocol;

import com.melvero.oilonlineconsumer.manage.login.bean.LoginContent;
import com.valvitec.wzframe.network.HttpResponseBean;

/**
 * 油站端登录返回实体
 */
public class StationLoginR extends HttpResponseBean {

    private LoginContent content; //账户及油站信息

    public LoginContent getContent() {
        return content;
    }
}
