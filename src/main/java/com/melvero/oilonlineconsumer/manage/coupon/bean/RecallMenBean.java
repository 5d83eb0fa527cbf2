/*
 * Member ids chosen for recall and the member count; memnum is its own string and is not derived
 * from the list size.
 */
package com.melvero.oilonlineconsumer.manage.coupon.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 召回会员
 */
public class RecallMenBean implements Serializable {

    private List<String> members; //会员id
    private String memnum; //会员人数

    public List<String> getMembers() {
        return members;
    }

    public String getMemnum() {
        return memnum;
    }
}
