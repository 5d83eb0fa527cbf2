/*
 * Groups three lists of Products, CompanyBean and NeedBean entries into one object with getters
 * and setters. Each getter returns the stored list itself, which is null if never set. The need
 * list has the element type RequirementsAdapter displays.
 */
package com.melvero.oilonlineconsumer.main.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品
 */

public class DataBean implements Serializable {

    private List<Products> product;  // 商品
    private List<CompanyBean> company;
    private List<NeedBean> need;  // 需求

    public List<Products> getProduct() {
        return product;
    }

    public List<CompanyBean> getCompany() {
        return company;
    }

    public List<NeedBean> getNeed() {
        return need;
    }

    public void setProduct(List<Products> product) {
        this.product = product;
    }

    public void setCompany(List<CompanyBean> company) {
        this.company = company;
    }

    public void setNeed(List<NeedBean> need) {
        this.need = need;
    }

}
