package com.melvero.oilonlineconsumer.manage.credit.bean;

import java.io.Serializable;

/**
 * 赊销交易记录
 */
public class CreditRInner implements Serializable {

    private String name; //会员名称
    private String tel; //手机号
    private String cardid; //卡号
    private String ctime; //交易时间
    private String money; //金额
    private String scene; //交易类型
    private String cstatus; //交易状态
    private String card_type; //卡类型（10：通用 20：汽油 30：柴油）
    private String is_credit; //是否赊销卡

    public String getName() {
        return name;
    }

    public String getTel() {
        return tel;
    }

    public String getCardid() {
        return cardid;
    }

    public String getCtime() {
        return ctime;
    }

    public String getMoney() {
        return money;
    }

    public String getScene() {
        return scene;
    }

    public String getCstatus() {
        return cstatus;
    }

    public String getCard_type() {
        return card_type;
    }

    public String getIs_credit() {
        return is_credit;
    }
}
