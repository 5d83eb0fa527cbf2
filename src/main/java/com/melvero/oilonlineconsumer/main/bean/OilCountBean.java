/*
 * Wraps a single list of OilCountInnerBean entries; the setter stores, and the getter returns,
 * that same list reference.
 */
package com.melvero.oilonlineconsumer.main.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 油品统计
 */

public class OilCountBean implements Serializable {
    private List<OilCountInnerBean> list;

    public void setList(List<OilCountInnerBean> list) {
        this.list = list;
    }

    public List<OilCountInnerBean> getList() {
        return list;
    }
}
