/*
 * Response wrapper that adds a dynamic-password payload to the common HttpResponseBean fields.
 * getContent returns null when no payload was set.
 */
package com.melvero.oilonlineconsumer.manage.setting.pwd.protrol;

import com.melvero.oilonlineconsumer.manage.setting.pwd.bean.RandPwdBean;
import com.valvitec.wzframe.network.HttpResponseBean;

/**
 * 动态密码返回实体
 */
public class RandPwdR extends HttpResponseBean {

    private RandPwdBean content;

    public RandPwdBean getContent() {
        return content;
    }
}
