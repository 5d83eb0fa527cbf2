/*
 * Holds the number of stored-value card gift transactions and their total amount, both as strings
 * with getters only.
 */
package com.melvero.oilonlineconsumer.manage.record.bean;

import java.io.Serializable;

/**
 * 储值卡赠送的笔数与金额
 */
public class BalanceInfoNumBean implements Serializable {

    private String num; //笔数
    private String money; //金额

    public String getNum() {
        return num;
    }

    public String getMoney() {
        return money;
    }
}
