/*
 * One page of member change records together with the total page count, both read-only.
 */
package com.melvero.oilonlineconsumer.manage.member.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 会员变更记录列表
 */
public class MebChangeBean implements Serializable {

    private List<MebChangeList> list;
    private String count; //总页数

    public List<MebChangeList> getList() {
        return list;
    }

    public String getCount() {
        return count;
    }
}
