/*
 * Response model with no fields of its own; it carries only the inherited status and message.
 */
package com.melvero.oilonlineconsumer.manage.market.protrol;

import com.valvitec.wzframe.network.HttpResponseBean;

public class MarketDeleteR extends HttpResponseBean {

    public MarketDeleteR() {
        super();

    }

}
