/*
 * Details of a red packet activity: name, priority, date range, time slot, the red packet rules
 * and the shared Option of conditions, all read through getters only.
 */
package com.melvero.oilonlineconsumer.manage.market.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 红包活动详情
 */
public class RedBaoDetailBean implements Serializable {

    private String name; //活动名称
    private String sort; //优先级
    private String startdate; //开始时间
    private String endate; //结束时间
    private String period; //时段
    /**
     * Each rule covers one fueling amount band and its own red packets.
     */
    private List<RedBaoRuleBean> list; //红包规则
    /**
     * getOptions returns the stored Option, whose setters change it in place.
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

    public String getPeriod() {
        return period;
    }

    public List<RedBaoRuleBean> getList() {
        return list;
    }

    public Option getOptions() {
        return options;
    }
}
