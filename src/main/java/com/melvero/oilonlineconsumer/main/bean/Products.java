/*
 * Holds one product listing as nine String fields with plain getters and setters, and overrides
 * toString to print them on a single line. No value is parsed or checked: price and before_price
 * stay text, and every field is null until set.
 */
package com.melvero.oilonlineconsumer.main.bean;

import java.io.Serializable;

public class Products implements Serializable {
    /**
     * updatetime is the only field left out of toString.
     */
    private String updatetime;

    private String companyid;
    private String productid;
    private String company_name;
    private String product_name;
    private String icon;
    private String source;
    private String price;
    private String before_price;

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public String getCompanyid() {
        return companyid;
    }

    public String getProductid() {
        return productid;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getIcon() {
        return icon;
    }

    public String getSource() {
        return source;
    }

    public String getPrice() {
        return price;
    }

    public String getBefore_price() {
        return before_price;
    }

    public void setCompanyid(String companyid) {
        this.companyid = companyid;
    }

    public void setProductid(String productid) {
        this.productid = productid;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setBefore_price(String before_price) {
        this.before_price = before_price;
    }

    /**
     * Builds one line such as Products{companyid='7', productid='null', ...}. A null field prints
     * as the word null inside the quotes, because string concatenation turns null into "null".
     */
    @Override
    public String toString() {
        return "Products{" +
                "companyid='" + companyid + '\'' +
                ", productid='" + productid + '\'' +
                ", company_name='" + company_name + '\'' +
                ", product_name='" + product_name + '\'' +
                ", icon='" + icon + '\'' +
                ", source='" + source + '\'' +
                ", price='" + price + '\'' +
                ", before_price='" + before_price + '\'' +
                '}';
    }

}
