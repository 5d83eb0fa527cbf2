package com.melvero.oilonlineconsumer.manage.market.protrol;

import com.valvitec.wzframe.network.HttpResponseBean;

/**
 * 营销活动添加
 */
public class MarketR extends HttpResponseBean {
}
