/*
 * Gson target for the recall-rule reply: the rules sit under the JSON key content, and status and
 * message are inherited from HttpResponseBean.
 */
package com.melvero.oilonlineconsumer.manage.coupon.protrol;

import com.melvero.oilonlineconsumer.manage.coupon.bean.RecallRuleBean;
import com.valvitec.wzframe.network.HttpResponseBean;

public class RecallRuleR extends HttpResponseBean {
	private RecallRuleBean content;

	public RecallRuleBean getContent() {
		return content;
	}

	public void setContent(RecallRuleBean content) {
		this.content = content;
	}

}
