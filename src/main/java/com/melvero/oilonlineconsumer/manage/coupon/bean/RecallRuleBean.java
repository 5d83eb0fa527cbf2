/*
 * Wraps a list of RecallRuleInner entries and an is_exist string, keyed as in the sample above.
 * Both getters replace null with an empty value, so callers can iterate or compare without a null
 * check.
 */
package com.melvero.oilonlineconsumer.manage.coupon.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecallRuleBean implements Serializable {

    /**
     * rule : [{"recall_stand":"0","recall_mem":"15","coupid":"6","faceval":"6","sendate":"在领取后60天内有效","flag":"0","sendres":"1","sendarrmem":"3"},{"recall_stand":"0","recall_mem":"0","coupid":"8","faceval":"8","sendate":"在领取后60天内有效","flag":"0","sendres":"1","sendarrmem":"5"},{"recall_stand":"0","recall_mem":"16","coupid":"7","faceval":"7","sendate":"在领取后60天内有效","flag":"0","sendres":"1","sendarrmem":"8"}]
     * is_exist : 1
     */

    private List<RecallRuleInner> rule;
    private String is_exist;

    public List<RecallRuleInner> getRule() {
        // A null rule yields a fresh empty ArrayList on each call that is never stored, so only
        // setRule attaches a list.
        return rule == null ? new ArrayList<RecallRuleInner>() : rule;
    }

    public void setRule(List<RecallRuleInner> rule) {
        this.rule = rule;
    }

    public String getIs_exist() {
        return is_exist == null ? "" : is_exist;
    }

    public void setIs_exist(String is_exist) {
        this.is_exist = is_exist;
    }
}
