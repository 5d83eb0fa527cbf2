/*
 * One red packet entry: amount, total number and how many remain, all strings; stock is not
 * recomputed from total here.
 */
package com.melvero.oilonlineconsumer.manage.market.bean;

import java.io.Serializable;

/**
 * 红包
 */
public class RedBaoInfoBean implements Serializable {

    private String money; //金额
    private String total; //总数
    private String stock; //剩余

    public String getMoney() {
        return money;
    }

    public String getTotal() {
        return total;
    }

    public String getStock() {
        return stock;
    }
}
