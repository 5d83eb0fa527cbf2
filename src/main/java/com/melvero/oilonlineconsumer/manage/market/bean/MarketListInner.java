/*
 * One marketing activity in a list: id, name, priority, date range, status flag and type, all
 * read-only strings.
 */
package com.melvero.oilonlineconsumer.manage.market.bean;

import java.io.Serializable;

/**
 * 营销活动
 */
public class MarketListInner implements Serializable {

    private String actid; //活动id
    private String name; //活动名称
    private String sort; //优先级
    private String startdate; //开始时间
    private String endate; //结束时间
    /**
     * A String, so test it as text, e.g. "1".equals(flag) for an activity in progress.
     */
    private String flag; //状态（0：未开始 1：进行中 2：已结束）
    private String type; //活动类型

    public String getActid() {
        return actid;
    }

    public String getName() {
        return name;
    }

    public String getSort() {
        return sort;
    }

    public String getStartdate() {
        return startdate;
    }

    public String getEndate() {
        return endate;
    }

    public String getFlag() {
        return flag;
    }

    public String getType() {
        return type;
    }
}
