/*
 * Holds one requirement as four strings. RequirementsAdapter shows good and source as text and
 * divides num by 1000 for display, so num must parse as a double; for example, "25000" shows as
 * 25.
 */
package com.melvero.oilonlineconsumer.main.bean;

import java.io.Serializable;

public class NeedBean implements Serializable {

    private String needid;
    private String source;
    private String num;
    private String good;

    public void setGood(String good) {
        this.good = good;
    }

    public String getGood() {
        return good;
    }

    public String getNeedid() {
        return needid;
    }

    public String getSource() {
        return source;
    }

    public String getNum() {
        return num;
    }

    public void setNeedid(String needid) {
        this.needid = needid;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
