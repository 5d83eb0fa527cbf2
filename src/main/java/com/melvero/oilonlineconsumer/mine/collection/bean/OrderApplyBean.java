/*
 * Holds the order id returned after a fuel pickup application.
 */
package com.melvero.oilonlineconsumer.mine.collection.bean;

import java.io.Serializable;

/**
 * 提油申请结果
 */
public class OrderApplyBean implements Serializable {

    private String orderid;

    public String getOrderid() {
        return orderid;
    }
}
