/*
 * Reply to a notice-list request; Gson fills content with the page of notices and the page count,
 * which the activity reads once the status is "0".
 */
package com.melvero.oilonlineconsumer.mine.message.protocol;

import com.melvero.oilonlineconsumer.mine.message.bean.MessageBean;
import com.valvitec.wzframe.network.HttpResponseBean;

/**
 * 消息通知
 */
public class MesNoticeR extends HttpResponseBean {
    private MessageBean content;

    public MessageBean getContent() {
        return content;
    }

    public void setContent(MessageBean content) {
        this.content = content;
    }
}
