/*
 * Wraps a list of RecallMebInnerBean rows and a recall count string; both getters replace null
 * with an empty value.
 */
package com.melvero.oilonlineconsumer.manage.coupon.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecallMembersBean implements Serializable {

    /**
     * list : [{"name":"奥运会","oil_num":"1000","order_num":"2"},{"name":"窝窝头","oil_num":"500","order_num":"1"}]
     * recall_count : 17
     */

    private List<RecallMebInnerBean> list;
    private String recall_count;

    public List<RecallMebInnerBean> getList() {
        // When list is null, each call returns a new empty ArrayList that is never stored, so
        // items added to it are lost.
        return list == null ? new ArrayList<RecallMebInnerBean>() : list;
    }

    public void setList(List<RecallMebInnerBean> list) {
        this.list = list;
    }

    public String getRecall_count() {
        return recall_count == null ? "" : recall_count;
    }

    public void setRecall_count(String recall_count) {
        this.recall_count = recall_count;
    }
}
