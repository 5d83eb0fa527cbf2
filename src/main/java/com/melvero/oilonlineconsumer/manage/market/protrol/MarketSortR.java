/*
 * Reply type Gson can build for an activity-category call; the JSON field content fills the
 * MarketSortBean that getContent returns.
 */
package com.melvero.oilonlineconsumer.manage.market.protrol;

import com.melvero.oilonlineconsumer.manage.market.bean.MarketSortBean;
import com.valvitec.wzframe.network.HttpResponseBean;

/**
 * 营销活动类别
 */
public class MarketSortR extends HttpResponseBean {
    private MarketSortBean content;

    public MarketSortBean getContent() {
        return content;
    }

    public void setContent(MarketSortBean content) {
        this.content = content;
    }
}
