/*
 * Details of one marketing activity: name, priority, date range, full and give amounts, double
 * flag, type, time slot and an Option of conditions. Type is the only field with a setter, so it
 * is the one value callers can change after the object is filled; all others are read-only.
 */
package com.melvero.oilonlineconsumer.manage.market.bean;

import java.io.Serializable;

/**
 * 营销活动详情
 */
public class MarketDetailBean implements Serializable {

    private String name; //活动名称
    private String sort; //优先级
    private String startdate; //开始时间
    private String endate; //结束时间
    /**
     * full and give stay strings, so any threshold check or doubling is done by the caller after
     * parsing.
     */
    private String full; //满
    private String give; //赠送
    private String is_double; //是否翻倍
    private String type; //活动类型
    private String period; //时段
    /**
     * getOptions returns this Option itself, and Option has setters, so edits made through it
     * change this detail's conditions.
     */
    private Option options; //活动条件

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

    public String getFull() {
        return full;
    }

    public String getGive() {
        return give;
    }

    public String getIs_double() {
        return is_double;
    }

    public String getType() {
        return type;
    }

    /**
     * Replaces the type without touching any other field.
     */
    public void setType(String type) {
        this.type = type;
    }

    public String getPeriod() {
        return period;
    }

    public Option getOptions() {
        return options;
    }
}
