/*
 * Holds four string values keyed all, gas, diesel and both, as in the sample above. Unlike the
 * other beans here, its getters return the stored value unchanged, so an unset field reads as
 * null.
 */
package com.melvero.oilonlineconsumer.manage.coupon.bean;

import java.io.Serializable;

public class RecallRuleIsExist implements Serializable {

    /**
     * all : 1
     * gas : 1
     * diesel : 1
     * both : 1
     */

    private String all;
    private String gas;
    private String diesel;
    private String both;

    public String getAll() {
        return all;
    }

    public void setAll(String all) {
        this.all = all;
    }

    public String getGas() {
        return gas;
    }

    public void setGas(String gas) {
        this.gas = gas;
    }

    public String getDiesel() {
        return diesel;
    }

    public void setDiesel(String diesel) {
        this.diesel = diesel;
    }

    public String getBoth() {
        return both;
    }

    public void setBoth(String both) {
        this.both = both;
    }
}
