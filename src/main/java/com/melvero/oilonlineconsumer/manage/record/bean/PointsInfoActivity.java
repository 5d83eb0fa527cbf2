/*
 * Holds one points promotion, its name and an amount that may be points or money, as strings with
 * getters only.
 */
package com.melvero.oilonlineconsumer.manage.record.bean;

import java.io.Serializable;

/**
 * 积分活动
 */
public class PointsInfoActivity implements Serializable {

    private String name; //活动名称
    private String act_num; //积分或金额

    public String getName() {
        return name;
    }

    public String getAct_num() {
        return act_num;
    }
}
