/*
 * Holds shift totals per payment method as strings, plus a nested object for the stored-value card
 * breakdown. There are no setters, so every value is read through the getters.
 */
package com.melvero.oilonlineconsumer.manage.record.bean;

import java.io.Serializable;

/**
 * 班结支付方式信息
 */
public class RecordPayInfo implements Serializable {

    private String cash; //现金
    private String balance; //会员卡
    private String credit; //赊销
    private String wechat; //微信
    private String alipay; //支付宝
    private String bank; //银联
    private String truck; //卡车帮
    private String other; //其他
    private String recharge_card; //充值卡
    /**
     * This is the only field that is not a string. It is read through getBalance_info and stays
     * null when it was never set.
     */
    private DataSplitBean balance_info; //储值卡明细

    public String getCash() {
        return cash;
    }

    public String getBalance() {
        return balance;
    }

    public String getCredit() {
        return credit;
    }

    public String getWechat() {
        return wechat;
    }

    public String getAlipay() {
        return alipay;
    }

    public String getBank() {
        return bank;
    }

    public String getTruck() {
        return truck;
    }

    public String getOther() {
        return other;
    }

    public String getRecharge_card() {
        return recharge_card;
    }

    public DataSplitBean getBalance_info() {
        return balance_info;
    }
}
