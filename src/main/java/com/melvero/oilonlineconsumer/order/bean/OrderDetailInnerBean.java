/*
 * Carries one order's detail fields, all as strings, plus a list of CarInfo entries under
 * serviceInfo. Gson fills it by field name, so the snake_case fields are read from JSON keys
 * spelled the same way.
 */
package com.melvero.oilonlineconsumer.order.bean;

import java.io.Serializable;
import java.util.List;

public class OrderDetailInnerBean implements Serializable{
	private String orderid;
	private String newtime;
	private String market_name;
	private String company_name;
	private String product_name;
	private String seller_name;
	/**
	 * num, price and perprice stay as text exactly as received, so any arithmetic on them needs
	 * parsing by the caller. A key absent from the JSON leaves its field null.
	 */
	private String num;
	private String price;
	private String perprice;
	private String aptime;
	/**
	 * Gson builds this list from a JSON array; when the key is absent, getServiceInfo returns null
	 * rather than an empty list.
	 */
	private List<CarInfo> serviceInfo;
	public String getPerprice() {
		return perprice;
	}
	public void setPerprice(String perprice) {
		this.perprice = perprice;
	}
	public String getOrderid() {
		return orderid;
	}
	public String getNewtime() {
		return newtime;
	}
	public String getMarket_name() {
		return market_name;
	}
	public String getCompany_name() {
		return company_name;
	}
	public String getProduct_name() {
		return product_name;
	}
	public String getSeller_name() {
		return seller_name;
	}
	public String getNum() {
		return num;
	}
	public String getPrice() {
		return price;
	}
	public String getAptime() {
		return aptime;
	}
	/**
	 * Returns the stored list itself, so changes made through it show in this bean.
	 */
	public List<CarInfo> getServiceInfo() {
		return serviceInfo;
	}
	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}
	public void setNewtime(String newtime) {
		this.newtime = newtime;
	}
	public void setMarket_name(String market_name) {
		this.market_name = market_name;
	}
	public void setCompany_name(String company_name) {
		this.company_name = company_name;
	}
	public void setProduct_name(String product_name) {
		this.product_name = product_name;
	}
	public void setSeller_name(String seller_name) {
		this.seller_name = seller_name;
	}
	public void setNum(String num) {
		this.num = num;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public void setAptime(String aptime) {
		this.aptime = aptime;
	}
	public void setServiceInfo(List<CarInfo> serviceInfo) {
		this.serviceInfo = serviceInfo;
	}
	
}
