/*
 * Holds a balance_gift string, a BalanceInfoBean keyed info_10/20/30, and a credit_gift string,
 * all with plain accessors that return null when unset.
 */
package com.melvero.oilonlineconsumer.manage.record.bean;

import java.io.Serializable;

public class NoOilSaleInfo implements Serializable{
    private String balance_gift;
    /**
     * Nested bean that is serialized together with this one.
     */
    private BalanceInfoBean balance_gift_info;
    private String credit_gift;


    public String getBalance_gift() {
        return balance_gift;
    }

    public void setBalance_gift(String balance_gift) {
        this.balance_gift = balance_gift;
    }

    public BalanceInfoBean getBalance_gift_info() {
        return balance_gift_info;
    }

    public void setBalance_gift_info(BalanceInfoBean balance_gift_info) {
        this.balance_gift_info = balance_gift_info;
    }

    public String getCredit_gift() {
        return credit_gift;
    }

    public void setCredit_gift(String credit_gift) {
        this.credit_gift = credit_gift;
    }
}
