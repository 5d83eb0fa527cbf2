/*
 * Reply type for the SMS info call; MsgInfoRequest passes it to onFinish when its inherited status
 * is "0", with the quota data in content.
 */
package com.melvero.oilonlineconsumer.manage.setting.sms.protrol;

import com.melvero.oilonlineconsumer.manage.setting.sms.bean.MsgInfoBean;
import com.valvitec.wzframe.network.HttpResponseBean;

public class MsgInfoR extends HttpResponseBean {

    private MsgInfoBean content;

    public MsgInfoBean getContent() {
        return content;
    }

    public void setContent(MsgInfoBean content) {
        this.content = content;
    }
}
