/*
 * One entry of the order_info or point_info lists in UnusualListBean: a member id, a name and an
 * order_num, all text set by Gson.
 */
package com.melvero.oilonlineconsumer.manage.abnormal.bean;

import java.io.Serializable;

public class UnusualOrderInfo implements Serializable {
    private String memberid;
    private String name;
    private String order_num;

    public String getMemberid() {
        return memberid;
    }

    public String getName() {
        return name;
    }

    public String getOrder_num() {
        return order_num;
    }
}
