/*
 * Reply bean that Gson fills for DataControlRequest: status and msg come from HttpResponseBean,
 * and the JSON content key fills the content field.
 */
package com.melvero.oilonlineconsumer.manage.setting.account.protrol;

import com.melvero.oilonlineconsumer.manage.setting.account.bean.DataControlBean;
import com.valvitec.wzframe.network.HttpResponseBean;

public class DataControlR extends HttpResponseBean{

	public DataControlR() {
		super();
	}

	private DataControlBean content;

	public DataControlBean getContent() {
		return content;
	}

	public void setContent(DataControlBean content) {
		this.content = content;
	}
}
