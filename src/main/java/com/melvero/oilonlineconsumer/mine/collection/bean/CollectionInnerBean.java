/*
 * Serializable record for one entry of the collection list, read by Gson from the decrypted reply
 * as part of CollectionBean's list. Every value, prices and times included, is held as the raw
 * string from the JSON, and plain getters and setters expose each field.
 */
package com.melvero.oilonlineconsumer.mine.collection.bean;

import java.io.Serializable;

public class CollectionInnerBean implements Serializable {
    /**
     * Gson matches JSON keys to these field names by default, so renaming a field, even to drop an
     * underscore, stops it from being filled. No conversion happens here: callers must parse
     * prices or times themselves, and any key missing from the reply leaves its field null.
     */
    private String companyid,company_name,productid,product_name,before_price,price,tax_price,source,updatetime,flag,start_time,end_time;

    public String getFlag() {
        return flag;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getCompanyid() {
        return companyid;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getProductid() {
        return productid;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getBefore_price() {
        return before_price;
    }

    public String getPrice() {
        return price;
    }

    public String getTax_price() {
        return tax_price;
    }

    public String getSource() {
        return source;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setCompanyid(String companyid) {
        this.companyid = companyid;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public void setProductid(String productid) {
        this.productid = productid;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public void setBefore_price(String before_price) {
        this.before_price = before_price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setTax_price(String tax_price) {
        this.tax_price = tax_price;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }
}
