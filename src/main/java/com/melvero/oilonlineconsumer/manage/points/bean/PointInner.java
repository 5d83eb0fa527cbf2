/*
 * One points transaction as read-only strings: member, phone, card, time, points, type, status,
 * card type and credit flag. It mirrors the recharge record but names fields mname, points, type
 * and state where that uses name, money, scene and cstatus, so code written against one does not
 * read the other.
 */
package com.melvero.oilonlineconsumer.manage.points.bean;

import java.io.Serializable;

/**
 * 积分交易记录
 */
public class PointInner implements Serializable {

    private String mname; //会员名称
    private String tel; //手机号
    private String cardid; //卡号
    private String ctime; //交易时间
    private String points; //积分
    private String type; //交易类型
    private String state; //交易状态
    /**
     * No code list is given here; the recharge record's card_type uses 10, 20 and 30.
     */
    private String card_type; //卡类型
    private String is_credit; //是否赊销卡

    public String getMname() {
        return mname;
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

    public String getPoints() {
        return points;
    }

    public String getType() {
        return type;
    }

    public String getState() {
        return state;
    }

    public String getCard_type() {
        return card_type;
    }

    public String getIs_credit() {
        return is_credit;
    }
}
