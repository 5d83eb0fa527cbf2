/*
 * Reply type Gson builds for the activity-detail call; the JSON field content fills the
 * MarketDetailBean that getContent returns.
 */
package com.melvero.oilonlineconsumer.manage.market.protrol;

import com.melvero.oilonlineconsumer.manage.market.bean.MarketDetailBean;
import com.valvitec.wzframe.network.HttpResponseBean;

/**
 * 营销活动详情
 */
public class MarketDetailR extends HttpResponseBean {
    private MarketDetailBean content;

    public MarketDetailBean getContent() {
        return content;
    }

    public void setContent(MarketDetailBean content) {
        this.content = content;
    }
}
