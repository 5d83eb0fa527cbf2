/*
 * Gson target for CommentRequest's decoded reply: HttpResponseBean supplies status and msg, and
 * content holds the CommentBean payload.
 */
package com.melvero.oilonlineconsumer.kline.protocol;

import com.melvero.oilonlineconsumer.kline.bean.CommentBean;
import com.valvitec.wzframe.network.HttpResponseBean;

public class CommentR extends HttpResponseBean {
    public CommentBean getContent() {
        return content;
    }

    public void setContent(CommentBean content) {
        this.content = content;
    }

    private CommentBean content;
}
