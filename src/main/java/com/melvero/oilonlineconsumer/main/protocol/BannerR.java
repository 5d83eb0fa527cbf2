/*
 * Response envelope for the banner call: Gson fills the inherited status and message fields and
 * the BannerBean content held here.
 */
package com.melvero.oilonlineconsumer.main.protocol;

import com.melvero.oilonlineconsumer.main.bean.BannerBean;
import com.valvitec.wzframe.network.HttpResponseBean;

public class BannerR extends HttpResponseBean{
	private BannerBean content;

	public BannerBean getContent() {
		return content;
	}

	public void setContent(BannerBean content) {
		this.content = content;
	}

}
