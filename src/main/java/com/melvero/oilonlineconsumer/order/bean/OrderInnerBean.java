/*
 * Holds one row of the order list as Gson reads it, with every field kept as a string exactly as
 * received.
 */
package com.melvero.oilonlineconsumer.order.bean;

import java.io.Serializable;

public class OrderInnerBean implements Serializable{
	private String orderid;
	private String product_name;
	private String company_name;
	private String icon;
	private String source;
	private String num;
	private String car;
	private String aptime;
	private String price;
	/**
	 * per_price keeps its underscore, so Gson matches it only to a per_price key, unlike perprice
	 * in OrderDetailInnerBean.
	 */
	private String per_price;
	private String updatetime;
	/**
	 * The field is statename, so Gson reads the statename key into it, while callers reach it only
	 * through getState and setState.
	 */
	private String statename;
	public String getOrderid() {
		return orderid;
	}
	public String getProduct_name() {
		return product_name;
	}
	public String getCompany_name() {
		return company_name;
	}
	public String getIcon() {
		return icon;
	}
	public String getSource() {
		return source;
	}
	public String getNum() {
		return num;
	}
	public String getCar() {
		return car;
	}
	public String getAptime() {
		return aptime;
	}
	public String getPrice() {
		return price;
	}
	public String getPer_price() {
		return per_price;
	}
	public String getUpdatetime() {
		return updatetime;
	}
	/**
	 * Returns statename; there is no getStatename accessor.
	 */
	public String getState() {
		return statename;
	}
	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}
	public void setProduct_name(String product_name) {
		this.product_name = product_name;
	}
	public void setCompany_name(String company_name) {
		this.company_name = company_name;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public void setSource(String source) {
		this.source = source;
	}
	public void setNum(String num) {
		this.num = num;
	}
	public void setCar(String car) {
		this.car = car;
	}
	public void setAptime(String aptime) {
		this.aptime = aptime;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public void setPer_price(String per_price) {
		this.per_price = per_price;
	}
	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}
	/**
	 * Writes statename. Bean-style code that goes by accessor names sees this as a property named
	 * state, not statename.
	 */
	public void setState(String statename) {
		this.statename = statename;
	}
	
	
}
