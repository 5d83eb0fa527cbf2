/*
 * One page of results as parsed from the reply: the entry list, and count, which FishoilActivity
 * parses as the total number of pages.
 */
package com.melvero.oilonlineconsumer.mine.Fishoil.bean;

import java.io.Serializable;
import java.util.List;

public class FishoilBean implements Serializable {

    private String count;
    private List<FishoilInnerBean> list;

    public String getCount() {
        return count;
    }

    public List<FishoilInnerBean> getList() {
        return list;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setList(List<FishoilInnerBean> list) {
        this.list = list;
    }
}
