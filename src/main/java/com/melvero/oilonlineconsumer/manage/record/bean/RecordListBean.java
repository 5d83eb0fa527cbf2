/*
 * One page of shift-closing records, holding the record list and a count string that the field
 * note describes as a page total rather than a record total.
 */
package com.melvero.oilonlineconsumer.manage.record.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 班结记录列表
 */
public class RecordListBean implements Serializable {

    private List<RecordListInner> list;
    private String count; //总页数

    public List<RecordListInner> getList() {
        return list;
    }

    public String getCount() {
        return count;
    }
}
