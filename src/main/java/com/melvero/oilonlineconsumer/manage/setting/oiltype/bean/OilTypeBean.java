/*
 * Serializable content of the product-list response: a pricing string plus the entries, of the
 * type the list adapter displays.
 */
package com.melvero.oilonlineconsumer.manage.setting.oiltype.bean;

import java.io.Serializable;
import java.util.List;

public class OilTypeBean implements Serializable{

    private String pricing_str;
    private List<OilTypeInner> list;

    public String getPricing_str() {
        // Gives an empty string instead of null, so callers can show it directly.
        return pricing_str == null?"":pricing_str;
    }

    public void setPricing_str(String pricing_str) {
        this.pricing_str = pricing_str;
    }

    public List<OilTypeInner> getList() {
        return list;
    }

    public void setList(List<OilTypeInner> list) {
        this.list = list;
    }
}
