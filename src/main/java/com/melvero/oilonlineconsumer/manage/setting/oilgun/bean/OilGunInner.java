/*
 * Describes one fuel nozzle by the product it dispenses, its name, pump reading, number, flag and
 * status, all as strings with getters only.
 */
package com.melvero.oilonlineconsumer.manage.setting.oilgun.bean;

import java.io.Serializable;

/**
 * 油枪
 */
public class OilGunInner implements Serializable {

    /**
     * This is the product link that OilTypeListActivity's unlisting check relies on, since that
     * check asks the server which nozzles are bound to a product id.
     */
    private String productid; //油品id
    private String product_name; //油品名称
    private String gun_name; //油枪名称
    private String gun_end; //泵码
    private String gun_number; //油枪编号
    private String flag; //状态
    private String status;

    public String getProductid() {
        return productid;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getGun_name() {
        return gun_name;
    }

    public String getGun_end() {
        return gun_end;
    }

    public String getGun_number() {
        return gun_number;
    }

    public String getFlag() {
        return flag;
    }

    public String getStatus() {
        return status;
    }
}
