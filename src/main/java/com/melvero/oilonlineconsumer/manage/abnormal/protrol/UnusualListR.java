/*
 * Gson target for the replies parsed by UnusualDayListRequest and UnusualMonthListRequest; content
 * holds the UnusualListBean, while the status and msg read there come from HttpResponseBean.
 */
package com.melvero.oilonlineconsumer.manage.abnormal.protrol;

import com.melvero.oilonlineconsumer.manage.abnormal.bean.UnusualListBean;
import com.valvitec.wzframe.network.HttpResponseBean;

/**
 * 请求异常订单列表返回实体
 */
public class UnusualListR extends HttpResponseBean {
    private UnusualListBean content;

    public UnusualListBean getContent() {
        return content;
    }

    public void setContent(UnusualListBean content) {
        this.content = content;
    }
}
