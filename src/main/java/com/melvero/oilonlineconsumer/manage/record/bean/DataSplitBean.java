/*
 * Holds three strings under info_10, info_20 and info_30 whose getters turn null into "0", so an
 * unset field reads as "0", while the setters store whatever is passed, null included.
 */
package com.melvero.oilonlineconsumer.manage.record.bean;

import java.io.Serializable;

public class DataSplitBean implements Serializable{
    private String info_10;
    private String info_20;
    private String info_30;

    public String getInfo_10() {
        return info_10 == null ? "0" :  info_10;
    }

    public void setInfo_10(String info_10) {
        this.info_10 = info_10;
    }

    public String getInfo_20() {
        return info_20 == null ? "0" :  info_20;
    }

    public void setInfo_20(String info_20) {
        this.info_20 = info_20;
    }

    public String getInfo_30() {
        return info_30 == null ? "0" :  info_30;
    }

    public void setInfo_30(String info_30) {
        this.info_30 = info_30;
    }
}
