/*
 * Holds the content of a parsed collection-list reply, a count kept as a string and the list of
 * entries, filled by Gson through CollectionR.
 */
package com.melvero.oilonlineconsumer.mine.collection.bean;

import java.io.Serializable;
import java.util.List;

public class CollectionBean implements Serializable {
    private String count;
    private List<CollectionInnerBean> list;

    public String getCount() {
        return count;
    }

    public List<CollectionInnerBean> getList() {
        return list;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setList(List<CollectionInnerBean> list) {
        this.list = list;
    }
}
