/*
 * Holds the order id returned for an entrusted order, as a read-only string.
 */
package com.melvero.oilonlineconsumer.main.protocol;

import java.io.Serializable;

/**
 * 委托下单结果
 */
public class EntrustBean implements Serializable {

    private String orderid;

    public String getOrderid() {
        return orderid;
    }
}
