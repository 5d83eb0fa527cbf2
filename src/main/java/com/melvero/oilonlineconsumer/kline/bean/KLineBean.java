/*
 * Holds the list of KlineInnerBean entries that Gson fills from a reply's content; both classes
 * are Serializable.
 */
package com.melvero.oilonlineconsumer.kline.bean;

import java.io.Serializable;
import java.util.List;

public class KLineBean implements Serializable {

    public List<KlineInnerBean> getList() {
        return list;
    }

    public void setList(List<KlineInnerBean> list) {
        this.list = list;
    }

    private List<KlineInnerBean> list;
}
