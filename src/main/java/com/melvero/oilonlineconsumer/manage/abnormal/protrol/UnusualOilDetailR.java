/*
 * Gson target for UnusualOilDetailRequest replies: content receives the payload as
 * UnusualOilDetailBean, and the status and msg the request checks come from HttpResponseBean.
 */
package com.melvero.oilonlineconsumer.manage.abnormal.protrol;

import com.melvero.oilonlineconsumer.manage.abnormal.bean.UnusualOilDetailBean;
import com.valvitec.wzframe.network.HttpResponseBean;

/**
 * 请求异常明细返回实体
 */
public class UnusualOilDetailR extends HttpResponseBean {
    private UnusualOilDetailBean content;

    public UnusualOilDetailBean getContent() {
        return content;
    }

    public void setContent(UnusualOilDetailBean content) {
        this.content = content;
    }
}
