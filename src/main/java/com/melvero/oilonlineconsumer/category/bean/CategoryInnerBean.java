/*
 * Describes one goods entry inside CategoryBean.list, filled by Gson from the decoded reply by
 * matching field names such as company_name and tax_price to JSON keys. Every value, prices and
 * times included, is kept as the string the server sent, so nothing is parsed or checked here and
 * any key absent from the reply leaves its field null.
 */
package com.melvero.oilonlineconsumer.category.bean;

import java.io.Serializable;

/**
 * Only getters and setters follow; renaming a field changes the JSON key Gson reads, while the
 * accessor names can change without affecting parsing.
 */
public class CategoryInnerBean implements Serializable {
	private String companyid;
	private String productid;
	private String company_name;
	private String product_name;
	private String icon;
	private String source;
	/**
	 * price, before_price and tax_price arrive as strings, so any arithmetic or comparison needs a
	 * conversion that handles null or non-numeric text.
	 */
	private String price;
	private String before_price;
	private String tax_price;
	private String updatetime;
	private String start_time;
	private String end_time;
	private String flag;

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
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

	public String getTax_price() {
		return tax_price;
	}

	public String getUpdatetime() {
		return updatetime;
	}

	public String getStart_time() {
		return start_time;
	}

	public String getEnd_time() {
		return end_time;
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

	public void setTax_price(String tax_price) {
		this.tax_price = tax_price;
	}

	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}
}
