/*
 * One page of marketing activities together with the total page count, both read-only.
 */
package com.melvero.oilonlineconsumer.manage.market.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 营销活动列表
 */
public class MarketListBean implements Serializable {

    private List<MarketListInner> list;
    private String count; //总页数

    public List<MarketListInner> getList() {
        return list;
    }

    public String getCount() {
        return count;
    }
}
