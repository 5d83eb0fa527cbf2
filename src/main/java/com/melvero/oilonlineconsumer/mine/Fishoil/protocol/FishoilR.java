/*
 * Reply shape parsed by Gson. Status and message come through HttpResponseBean, and content holds
 * the page of entries.
 */
package com.melvero.oilonlineconsumer.mine.Fishoil.protocol;

import com.melvero.oilonlineconsumer.mine.Fishoil.bean.FishoilBean;
import com.valvitec.wzframe.network.HttpResponseBean;

public class FishoilR extends HttpResponseBean {

	private FishoilBean content;

	public FishoilBean getContent() {
		return content;
	}

	public void setContent(FishoilBean content) {
		this.content = content;
	}
}
