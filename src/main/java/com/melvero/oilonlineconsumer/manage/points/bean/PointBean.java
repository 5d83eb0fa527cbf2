/*
 * One page of points transactions together with the total page count, both read-only.
 */
package com.melvero.oilonlineconsumer.manage.points.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 积分交易列表
 */
public class PointBean implements Serializable {

    private List<PointInner> list;
    private String count; //总页数

    public List<PointInner> getList() {
        return list;
    }

    public String getCount() {
        return count;
    }
}
