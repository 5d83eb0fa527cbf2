/*
 * One sales line for an oil product or a nozzle, with its name, volume in millilitres and money
 * amount, all kept as strings.
 */
package com.melvero.oilonlineconsumer.manage.record.bean;

import java.io.Serializable;

/**
 * 油品（油枪）销售明细
 */
public class OilInfoOilList implements Serializable {

    private String name; //油品或油枪名称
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
