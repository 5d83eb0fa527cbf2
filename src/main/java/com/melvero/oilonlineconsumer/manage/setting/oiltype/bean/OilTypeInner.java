/*
 * One oil product with its id, name, price, listing flag and price status as strings read from the
 * server, plus a local selection flag that the UI can toggle.
 */
package com.melvero.oilonlineconsumer.manage.setting.oiltype.bean;

import java.io.Serializable;

/**
 * 油品
 */
public class OilTypeInner implements Serializable {

    private String productid; //油品id
    private String name; //油品名称
    /**
     * OilTypeListActivity formats this string with WzPrice.getTwoDecimalPlacesPrice before placing
     * it in the edit field.
     */
    private String price; //价格
    private String flag; //上下架（0：下架 1：上架）
    private String status; //价格状态（0：待生效 1：已生效）
    /**
     * This is the only field with a setter; it is view state and not one of the server values.
     */
    private boolean isSwitch; //是否选中

    public String getProductid() {
        return productid;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getFlag() {
        return flag;
    }

    public String getStatus() {
        return status;
    }

    public boolean isSwitch() {
        return isSwitch;
    }

    public void setSwitch(boolean isSwitch) {
        this.isSwitch = isSwitch;
    }
}
