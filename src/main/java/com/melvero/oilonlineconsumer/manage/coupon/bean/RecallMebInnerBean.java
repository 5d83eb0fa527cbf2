/*
 * A member that can be recalled, with name, fueling count and fueling volume as read-only strings.
 */
package com.melvero.oilonlineconsumer.manage.coupon.bean;

import java.io.Serializable;

/**
 * 可召回会员
 */
public class RecallMebInnerBean implements Serializable {

    private String name; //会员名称
    private String order_num; //加油次数
    /**
     * A value of "35500" means 35.5 litres; divide by 1000 to show litres.
     */
    private String oil_num; //加油升数（毫升）

    public String getName() {
        return name;
    }

    public String getOrder_num() {
        return order_num;
    }

    public String getOil_num() {
        return oil_num;
    }
}
