/*
 * Carries one entry of string fields, keyed as in the sample above. Getters for flag, recall_mem
 * and paytype turn null into an empty string, while coupid, faceval, sendate and memnum return the
 * stored value, including null.
 */
package com.melvero.oilonlineconsumer.manage.coupon.bean;

import java.io.Serializable;

public class RecallListInner implements Serializable {

    /**
     * flag : 1
     * recall_mem :
     * paytype : 2
     * coupid : 54
     * faceval : 5
     * sendate : 2019-03-28
     * memnum : 9
     */

    private String flag;
    private String recall_mem;
    private String paytype;
    private String coupid;
    private String faceval;
    private String sendate;
    private String memnum;

    public String getFlag() {
        return flag == null ? "" : flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getRecall_mem() {
        return recall_mem == null ? "" : recall_mem;
    }

    public void setRecall_mem(String recall_mem) {
        this.recall_mem = recall_mem;
    }

    public String getPaytype() {
        return paytype == null ? "" : paytype;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }

    /**
     * Example: with nothing set, getFlag returns "" but getCoupid returns null, so only the last
     * four getters need a null check by callers.
     */
    public String getCoupid() {
        return coupid;
    }

    public void setCoupid(String coupid) {
        this.coupid = coupid;
    }

    public String getFaceval() {
        return faceval;
    }

    public void setFaceval(String faceval) {
        this.faceval = faceval;
    }

    public String getSendate() {
        return sendate;
    }

    public void setSendate(String sendate) {
        this.sendate = sendate;
    }

    public String getMemnum() {
        return memnum;
    }

    public void setMemnum(String memnum) {
        this.memnum = memnum;
    }
}
