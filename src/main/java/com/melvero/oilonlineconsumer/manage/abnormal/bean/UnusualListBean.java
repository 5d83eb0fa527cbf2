/*
 * Holds the content of an abnormal-list reply: two member strings and two lists of
 * UnusualOrderInfo, filled by Gson from the matching JSON keys and read only through getters.
 */
package com.melvero.oilonlineconsumer.manage.abnormal.bean;

import java.io.Serializable;
import java.util.List;

public class UnusualListBean implements Serializable {
    private String order_member;
    private String point_member;
    private List<UnusualOrderInfo> order_info;
    private List<UnusualOrderInfo> point_info;

    public String getOrder_member() {
        return order_member;
    }

    public String getPoint_member() {
        return point_member;
    }

    public List<UnusualOrderInfo> getOrder_info() {
        return order_info;
    }

    public List<UnusualOrderInfo> getPoint_info() {
        return point_info;
    }
}
