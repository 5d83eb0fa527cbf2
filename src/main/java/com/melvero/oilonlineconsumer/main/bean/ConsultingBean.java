/*
 * Pairs a count, kept as a string, with a list of ConsultingInnerBean entries; the list is stored
 * and returned as the same reference, not copied.
 */
package com.melvero.oilonlineconsumer.main.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 资讯信息
 */

public class ConsultingBean implements Serializable {

    private String count;
    private List<ConsultingInnerBean> list;

    public String getCount() {
        return count;
    }

    public List<ConsultingInnerBean> getList() {
        return list;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setList(List<ConsultingInnerBean> list) {
        this.list = list;
    }
}
