/*
 * Holds one member row as ten string fields that callers fill through setters and read back
 * through getters. It implements Serializable so a whole instance can be written out and read
 * back. Every getter except getBalance_str returns its field exactly as stored, null included.
 */
package com.melvero.oilonlineconsumer.manage.member.bean;

import java.io.Serializable;

public class MemberListBean implements Serializable {
    /**
     * Balance and points are kept as strings like the rest, so any arithmetic or number formatting
     * is left to the caller.
     */
    private String is_credit, memberid, name, tel, balance, points, mlevel, flag,card_type,balance_str;

    public String getIs_credit() {
        return is_credit;
    }

    public void setIs_credit(String is_credit) {
        this.is_credit = is_credit;
    }

    public String getMemberid() {
        return memberid;
    }

    public void setMemberid(String memberid) {
        this.memberid = memberid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
    /**
     * A null balance_str comes back as an empty string, so a caller can display it without a null
     * check.
     */
    public String getBalance_str() {
        return balance_str==null?"":balance_str;
    }

    public void setBalance_str(String balance_str) {
        this.balance_str = balance_str;
    }
    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getMlevel() {
        return mlevel;
    }

    public void setMlevel(String mlevel) {
        this.mlevel = mlevel;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getCard_type() {
        return card_type;
    }

    public void setCard_type(String card_type) {
        this.card_type = card_type;
    }
}
