/*
 * Reply type Gson builds for the activity-list call; the JSON field content fills the
 * MarketListBean that getContent returns, and it stays null when absent.
 */
package com.melvero.oilonlineconsumer.manage.market.protrol;

import com.melvero.oilonlineconsumer.manage.market.bean.MarketListBean;
import com.valvitec.wzframe.network.HttpResponseBean;

/**
 * 营销活动列表
 */
public class MarketListR extends HttpResponseBean {

    private MarketListBean content;

    public MarketListBean getContent() {
        return content;
    }

    public void setContent(MarketListBean content) {
        this.content = content;
    }
}
