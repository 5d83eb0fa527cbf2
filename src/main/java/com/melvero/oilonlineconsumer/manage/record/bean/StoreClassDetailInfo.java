/*
 * Holds one store-class detail record as a serializable bean of plain String fields, with a getter
 * and setter pair for each. Every value, including amounts, counts and times, is kept as text, so
 * any parsing or formatting falls to the code that reads it. Only getDis_price and getSend_price
 * change what they return, giving "0" in place of null so callers can parse them without a null
 * check.
 */
package com.melvero.oilonlineconsumer.manage.record.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * retyping a field changes that value, and instances serialized before the change will then fail
 * to deserialize.
 */
@SuppressWarnings("serial")
public class StoreClassDetailInfo implements Serializable{
	
	/**
	 * starttime and endtime are stored exactly as given; nothing here checks their format or
	 * whether one comes before the other.
	 */
	private String starttime;
	
	private String endtime;
	
	private String username;
	
	private String sale;
	
	/**
	 * order_num is text like the other fields, and nothing here enforces that it holds a number.
	 */
	private String order_num;
	
	/**
	 * The money_*, pay_*, refund_* and points fields are all Strings. An unset value stays null,
	 * and their getters return that null unchanged.
	 */
	private String money_member;
	
	private String money_coupon;
	
	private String money_ml;
	
	private String money_pay;
	
	private String pay_balance;
	
	private String pay_cash;
	
	private String pay_wechat;
	
	private String pay_alipay;
	
	private String pay_points;
	
	private String points_order;
	
	private String refund_money;
	
	private String refund_money_order;
	
	private String refund_money_balance;
	
	private String refund_money_cash;
	
	private String refund_points;
	
	private String refund_points_order;
	
	private String enddateService;
	
	private String add_points_num;
	
	private String add_points;
	
	private String pay_bank;
	
	private String pay_other;
	
	/**
	 * dis_price and send_price may still be null inside the object, even though their getters
	 * never return null.
	 */
	private String dis_price;
	
	private String send_price;

	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getSale() {
		return sale;
	}

	public void setSale(String sale) {
		this.sale = sale;
	}

	public String getOrder_num() {
		return order_num;
	}

	public void setOrder_num(String order_num) {
		this.order_num = order_num;
	}

	public String getMoney_member() {
		return money_member;
	}

	public void setMoney_member(String money_member) {
		this.money_member = money_member;
	}

	public String getMoney_coupon() {
		return money_coupon;
	}

	public void setMoney_coupon(String money_coupon) {
		this.money_coupon = money_coupon;
	}

	public String getMoney_ml() {
		return money_ml;
	}

	public void setMoney_ml(String money_ml) {
		this.money_ml = money_ml;
	}

	public String getMoney_pay() {
		return money_pay;
	}

	public void setMoney_pay(String money_pay) {
		this.money_pay = money_pay;
	}

	public String getPay_balance() {
		return pay_balance;
	}

	public void setPay_balance(String pay_balance) {
		this.pay_balance = pay_balance;
	}

	public String getPay_cash() {
		return pay_cash;
	}

	public void setPay_cash(String pay_cash) {
		this.pay_cash = pay_cash;
	}

	public String getPay_wechat() {
		return pay_wechat;
	}

	public void setPay_wechat(String pay_wechat) {
		this.pay_wechat = pay_wechat;
	}

	public String getPay_alipay() {
		return pay_alipay;
	}

	public void setPay_alipay(String pay_alipay) {
		this.pay_alipay = pay_alipay;
	}

	public String getPay_points() {
		return pay_points;
	}

	public void setPay_points(String pay_points) {
		this.pay_points = pay_points;
	}

	public String getPoints_order() {
		return points_order;
	}

	public void setPoints_order(String points_order) {
		this.points_order = points_order;
	}

	public String getRefund_money() {
		return refund_money;
	}

	public void setRefund_money(String refund_money) {
		this.refund_money = refund_money;
	}

	public String getRefund_money_order() {
		return refund_money_order;
	}

	public void setRefund_money_order(String refund_money_order) {
		this.refund_money_order = refund_money_order;
	}

	public String getRefund_money_balance() {
		return refund_money_balance;
	}

	public void setRefund_money_balance(String refund_money_balance) {
		this.refund_money_balance = refund_money_balance;
	}

	public String getRefund_money_cash() {
		return refund_money_cash;
	}

	public void setRefund_money_cash(String refund_money_cash) {
		this.refund_money_cash = refund_money_cash;
	}

	public String getRefund_points() {
		return refund_points;
	}

	public void setRefund_points(String refund_points) {
		this.refund_points = refund_points;
	}

	public String getRefund_points_order() {
		return refund_points_order;
	}

	public void setRefund_points_order(String refund_points_order) {
		this.refund_points_order = refund_points_order;
	}

	public String getEnddateService() {
		return enddateService;
	}

	public void setEnddateService(String enddateService) {
		this.enddateService = enddateService;
	}

	public String getAdd_points_num() {
		return add_points_num;
	}

	public void setAdd_points_num(String add_points_num) {
		this.add_points_num = add_points_num;
	}

	public String getAdd_points() {
		return add_points;
	}

	public void setAdd_points(String add_points) {
		this.add_points = add_points;
	}

	public String getPay_bank() {
		return pay_bank;
	}

	public void setPay_bank(String pay_bank) {
		this.pay_bank = pay_bank;
	}

	public String getPay_other() {
		return pay_other;
	}

	public void setPay_other(String pay_other) {
		this.pay_other = pay_other;
	}

	/**
	 * Returns "0" when dis_price is null, so a field that was never set reads as zero. An empty
	 * string is returned as it is and is not replaced.
	 */
	public String getDis_price() {
		return dis_price==null?"0":dis_price;
	}

	public void setDis_price(String dis_price) {
		this.dis_price = dis_price;
	}

	/**
	 * Uses the same null fallback as getDis_price: an unset send_price reads as "0", while the
	 * stored field itself stays null.
	 */
	public String getSend_price() {
		return send_price==null?"0":send_price;
	}

	/**
	 * Passing null here brings back the "0" result from getSend_price instead of exposing a null
	 * to readers.
	 */
	public void setSend_price(String send_price) {
		this.send_price = send_price;
	}

}
