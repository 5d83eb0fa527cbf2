/*
 * One page of recharge records together with the total page count, both read-only.
 */
package com.melvero.oilonlineconsumer.manage.paycost.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 充值交易列表
 */
public class PayCostBean implements Serializable {

    private List<PayCostInner> list;
    private String count; //总页数

    public List<PayCostInner> getList() {
        return list;
    }

    public String getCount() {
        return count;
    }
}
