/*
 * Breaks a shift's income down by payment method, with one string per method for fuel sales and a
 * parallel set prefixed recharge_ for top-ups. Every amount is a string, so a caller must parse it
 * before doing arithmetic, and any field that was never set reads as null.
 */
package com.melvero.oilonlineconsumer.manage.record.bean;

import java.io.Serializable;

/**
 * 班结收入明细：加油与充值的支付方式
 */
public class RecordPayDetail implements Serializable {

    private String cash; //现金
    private String balance; //会员卡
    private String credit; //赊销
    private String wechat; //微信
    private String alipay; //支付宝
    private String bank; //银联
    private String truck; //卡车帮
    private String other; //其他
    /**
     * The recharge_ set mirrors the sale methods above except balance, credit and truck, which
     * have no top-up counterpart, and it adds recharge_card, which has no sale counterpart.
     */
    private String recharge_cash; //充值--现金
    private String recharge_wechat; //充值--微信
    private String recharge_alipay; //充值--支付宝
    private String recharge_bank; //充值--银联
    private String recharge_other; //充值--其他
    private String recharge_card; //充值--充值卡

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

    public String getRecharge_cash() {
        return recharge_cash;
    }

    public String getRecharge_wechat() {
        return recharge_wechat;
    }

    public String getRecharge_alipay() {
        return recharge_alipay;
    }

    public String getRecharge_bank() {
        return recharge_bank;
    }

    public String getRecharge_other() {
        return recharge_other;
    }

    public String getRecharge_card() {
        return recharge_card;
    }
}
