/*
 * Verification-code response whose getter unwraps the nested CheckBean and returns only its code
 * string.
 */
package com.melvero.oilonlineconsumer.user.protocol;

import com.melvero.oilonlineconsumer.user.bean.CheckBean;
import com.valvitec.wzframe.network.HttpResponseBean;

/**
 * 注册验证码：与登录同一接口 reg_code.php，content 为 CheckBean (cod, sign)
 */
public class CheckCodeR extends HttpResponseBean {
    private CheckBean content;

    /** 验证码 */
    public String getContent() {
        // Returns null when no content was set, and otherwise the cod value rather than the bean.
        return content == null ? null : content.getCod();
    }
}
