/*
 * Gson target for UnusualPointDetailRequest replies: content receives the payload as
 * UnusualPointDetailBean, and the status and msg the request checks are inherited from
 * HttpResponseBean.
 */
package com.melvero.oilonlineconsumer.manage.abnormal.protrol;

import com.melvero.oilonlineconsumer.manage.abnormal.bean.UnusualPointDetailBean;
import com.valvitec.wzframe.network.HttpResponseBean;

/**
 * 请求异常记录返回实体
 */
public class UnusualPointDetailR extends HttpResponseBean {
    private UnusualPointDetailBean content;

    public UnusualPointDetailBean getContent() {
        return content;
    }

    public void setContent(UnusualPointDetailBean content) {
        this.content = content;
    }
}
