/*
 * One report line of oil product sales, with its name, volume in millilitres and money amount, all
 * as strings read-only.
 */
package com.melvero.oilonlineconsumer.manage.record.bean;

import java.io.Serializable;

/**
 * 报表油品销售
 */
public class ProductInfoListBean implements Serializable {

    private String name; //油品名称
    private String number; //升数（毫升）
    private String money; //金额

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getMoney() {
        return money;
    }
}
