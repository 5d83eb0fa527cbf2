/*
 * Holds nine String fields, each with a getter and setter that store and return the value
 * unchanged. Nothing is parsed, so any numeric use of a field means parsing it first, and every
 * field stays null until set. Since the class is Serializable and all its fields are Strings, Java
 * serialization handles it without extra steps.
 */
package com.melvero.oilonlineconsumer.main.bean;

import java.io.Serializable;

/**
 * 国内油价实体类
 */
public class OilPriceBean implements Serializable{
    private String p0;
    private String ct;
    private String p89;
    private String p90;
    private String p92;
    private String p93;
    private String p95;
    private String p97;
    private String prov;

    public String getP89() {
        return p89;
    }

    public String getP92() {
        return p92;
    }

    public String getP95() {
        return p95;
    }

    public void setP89(String p89) {
        this.p89 = p89;
    }

    public void setP92(String p92) {
        this.p92 = p92;
    }

    public void setP95(String p95) {
        this.p95 = p95;
    }

    public String getProv() {
        return prov;
    }

    public String getP90() {
        return p90;
    }

    public String getP0() {
        return p0;
    }

    public String getP97() {
        return p97;
    }

    public String getCt() {
        return ct;
    }

    public String getP93() {
        return p93;
    }

    public void setProv(String prov) {
        this.prov = prov;
    }

    public void setP90(String p90) {
        this.p90 = p90;
    }

    public void setP0(String p0) {
        this.p0 = p0;
    }

    public void setP97(String p97) {
        this.p97 = p97;
    }

    public void setCt(String ct) {
        this.ct = ct;
    }

    public void setP93(String p93) {
        this.p93 = p93;
    }
}
