/*
 * Carries one entry of KLineBean's list: a date string plus the strings oprice, cprice, hprice and
 * lprice, each kept exactly as Gson reads it. No value is parsed, so callers convert numbers
 * themselves, and a key missing from the JSON leaves its field null.
 */
package com.melvero.oilonlineconsumer.kline.bean;

import java.io.Serializable;

public class KlineInnerBean implements Serializable {

    private String date;
    private String oprice;
    private String cprice;
    private String hprice;

    public String getDate() {
        return date;
    }

    public String getOprice() {
        return oprice;
    }

    public String getCprice() {
        return cprice;
    }

    public String getHprice() {
        return hprice;
    }

    public String getLprice() {
        return lprice;
    }

    private String lprice;

    public void setDate(String date) {
        this.date = date;
    }

    public void setOprice(String oprice) {
        this.oprice = oprice;
    }

    public void setCprice(String cprice) {
        this.cprice = cprice;
    }

    public void setHprice(String hprice) {
        this.hprice = hprice;
    }

    public void setLprice(String lprice) {
        this.lprice = lprice;
    }
}
