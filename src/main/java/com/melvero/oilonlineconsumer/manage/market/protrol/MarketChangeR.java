/*
 * Response model that MarketChangeRequest parses replies into; it adds nothing beyond the
 * inherited status and message.
 */
package com.melvero.oilonlineconsumer.manage.market.protrol;

import com.valvitec.wzframe.network.HttpResponseBean;

public class MarketChangeR extends HttpResponseBean {

	public MarketChangeR() {
		super();

	}

}
