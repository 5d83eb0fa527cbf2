package com.melvero.oilonlineconsumer.user.protocol;

import com.valvitec.wzframe.network.HttpResponseBean;

/**
 * 注册验证码，content 为验证码
 */
public class CheckCodeR extends HttpResponseBean {
    private String content;

    public String getContent() {
        return content;
    }
}
