/*
 * Response model for the recall-members call. Gson fills the base status and message and maps the
 * content object into a RecallMembersBean.
 */
package com.melvero.oilonlineconsumer.manage.coupon.protrol;

import com.melvero.oilonlineconsumer.manage.coupon.bean.RecallMembersBean;
import com.valvitec.wzframe.network.HttpResponseBean;

public class RecallMembersR extends HttpResponseBean {
    private RecallMembersBean content;

    public RecallMembersBean getContent() {
        return content;
    }

    public void setContent(RecallMembersBean content) {
        this.content = content;
    }
}
