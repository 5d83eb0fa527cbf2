/*
 * Conditions of an activity, each a list of code strings except the ad text, with a getter and
 * setter per field. Getters return the stored ArrayList itself, so adding to or clearing it
 * changes this Option, and setters keep the caller's list without copying it. Any field left unset
 * is null.
 */
package com.melvero.oilonlineconsumer.manage.market.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 活动条件
 */
public class Option implements Serializable {

    /**
     * Days are codes "1" to "7", so Monday, Wednesday and Sunday give ["1","3","7"].
     */
    private ArrayList<String> cycle; //重复（1-7：周一到周日）
    private ArrayList<String> paytype; //支付方式
    /**
     * Different from card_type below: this one picks stored-value or credit cards, card_type picks
     * the stored-value card subtype.
     */
    private ArrayList<String> cardtype; //会员卡类型（0：储值卡 1：赊销卡）
    /**
     * Codes as text: a petrol and diesel card condition is ["20","30"].
     */
    private ArrayList<String> card_type; //储值卡类型（10：通用卡 20：汽油卡 30：柴油卡）
    private ArrayList<String> level; //会员等级
    private ArrayList<String> oiltype; //油品
    /**
     * Stored encoded; neither the setter nor the getter converts Base64.
     */
    private String msg; //营销广告（base64）

    public ArrayList<String> getCycle() {
        return cycle;
    }

    public void setCycle(ArrayList<String> cycle) {
        this.cycle = cycle;
    }

    public ArrayList<String> getPaytype() {
        return paytype;
    }

    public void setPaytype(ArrayList<String> paytype) {
        this.paytype = paytype;
    }

    public ArrayList<String> getCardtype() {
        return cardtype;
    }

    public void setCardtype(ArrayList<String> cardtype) {
        this.cardtype = cardtype;
    }

    public ArrayList<String> getCard_type() {
        return card_type;
    }

    public void setCard_type(ArrayList<String> card_type) {
        this.card_type = card_type;
    }

    public ArrayList<String> getLevel() {
        return level;
    }

    public void setLevel(ArrayList<String> level) {
        this.level = level;
    }

    public ArrayList<String> getOiltype() {
        return oiltype;
    }

    public void setOiltype(ArrayList<String> oiltype) {
        this.oiltype = oiltype;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
