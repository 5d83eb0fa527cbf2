/*
 * Holds one company record as five String fields (id, name, address, sales and icon) with plain
 * getters and setters. No field is converted or validated, so sales stays a string, and every
 * field is null until its setter runs.
 */
package com.melvero.oilonlineconsumer.main.bean;

import java.io.Serializable;

public class CompanyBean implements Serializable {

    private String companyid;
    private String name;
    private String address;
    private String sales;
    private String icon;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getCompanyid() {
        return companyid;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getSales() {
        return sales;
    }

    public void setCompanyid(String companyid) {
        this.companyid = companyid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setSales(String sales) {
        this.sales = sales;
    }
}
