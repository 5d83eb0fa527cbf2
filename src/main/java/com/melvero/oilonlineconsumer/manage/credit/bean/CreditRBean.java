/*
 * One page of credit sale records with the total page count; each CreditRInner carries the
 * recharge record fields unchanged.
 */
package com.melvero.oilonlineconsumer.manage.credit.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 赊销交易列表
 */
public class CreditRBean implements Serializable {

    private List<CreditRInner> list;
    private String count; //总页数

    public List<CreditRInner> getList() {
        return list;
    }

    public String getCount() {
        return count;
    }
}
