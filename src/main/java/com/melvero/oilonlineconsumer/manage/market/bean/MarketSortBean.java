/*
 * Priority values of activities that already exist, as a read-only list of strings.
 */
package com.melvero.oilonlineconsumer.manage.market.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 已存在的活动排序
 */
public class MarketSortBean implements Serializable {

    private List<String> list;

    public List<String> getList() {
        return list;
    }
}
