/*
 * Fueling anomaly detail for one member: a page of UnusualOilDetailList records, the total page
 * count, the member's name, phone and card, and the two per-member count limits. All values are
 * read through getters; the class has no setters and no logic.
 */
package com.melvero.oilonlineconsumer.manage.abnormal.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 加油异常详情
 */
public class UnusualOilDetailBean implements Serializable {

    /**
     * getList returns the field itself, not a copy, and nothing in this class initialises it, so
     * it is null until set from outside.
     */
    private List<UnusualOilDetailList> list;
    /**
     * Kept as a string, so the caller parses it before comparing it with a page number.
     */
    private String count; //总页数
    private String name; //会员名称
    private String tel; //电话
    private String cardid; //卡号
    private String point_num; //兑换次数上限
    private String price_num; //加油次数上限

    public List<UnusualOilDetailList> getList() {
        return list;
    }

    public String getCount() {
        return count;
    }

    public String getName() {
        return name;
    }

    public String getTel() {
        return tel;
    }

    public String getCardid() {
        return cardid;
    }

    public String getPoint_num() {
        return point_num;
    }

    public String getPrice_num() {
        return price_num;
    }
}
