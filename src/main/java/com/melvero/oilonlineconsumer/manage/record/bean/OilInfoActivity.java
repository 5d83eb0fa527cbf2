/*
 * Holds one recharge promotion, its name and its discount amount, as strings read through getters
 * only.
 */
package com.melvero.oilonlineconsumer.manage.record.bean;

import java.io.Serializable;

/**
 * 充值活动优惠
 */
public class OilInfoActivity implements Serializable {

    private String name; //活动名称
    private String act_num; //优惠金额

    public String getName() {
        return name;
    }

    public String getAct_num() {
        return act_num;
    }
}
