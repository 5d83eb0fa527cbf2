/*
 * Holds one oil product name as a read-only string.
 */
package com.melvero.oilonlineconsumer.manage.coupon.bean;

import java.io.Serializable;

/**
 * 油品
 */
public class DieselInner implements Serializable {

    private String name; //油品名称

    public String getName() {
        return name;
    }
}
