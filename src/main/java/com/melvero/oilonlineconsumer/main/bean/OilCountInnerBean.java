package com.melvero.oilonlineconsumer.main.bean;

import java.io.Serializable;

/**
 * 原油指数：lc 昨收, o 开盘, b 买入, s 卖出, h 最高, l 最低, p 现价, d 涨跌, df 涨跌幅
 */
public class OilCountInnerBean implements Serializable {

    private String lc;
    private String o;
    private String b;
    private String s;
    private String h;
    private String l;
    private String p;
    private String d;
    private String df;

    public String getLc() {
        return lc;
    }

    public String getO() {
        return o;
    }

    public String getB() {
        return b;
    }

    public String getS() {
        return s;
    }

    public String getH() {
        return h;
    }

    public String getL() {
        return l;
    }

    public String getP() {
        return p;
    }

    public String getD() {
        return d;
    }

    public String getDf() {
        return df;
    }
}
