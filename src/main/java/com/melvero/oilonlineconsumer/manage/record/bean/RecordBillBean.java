/*
 * Holds the summary of one bill as plain strings for amounts and counts, plus nested objects that
 * break down the oil lines and the balance, recharge and payment figures. Each method is a
 * one-line getter or setter, so nothing here computes, validates or converts values. An unset
 * field reads back as null, and amounts stay text until a caller parses them. Several totals sit
 * beside a breakdown object with the same stem, such as recharge_online with recharge_online_info,
 * and no code keeps a total and its breakdown in step, so whoever fills the bean must set both
 * consistently.
 */
package com.melvero.oilonlineconsumer.manage.record.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 字段说明：
 * oil_info 油品的具体信息 list
 * balance_info 预存，金额 回馈 折扣
 * recharge_balance_info 充值信息，金额 回馈 折扣
 * recharge_discount_info 充值信息，充值优惠，
 * recharge_money_pay_info 实付金额
 * pay_balance_info 支付的预存信息 ，使用预存，使用赠送余额，使用储值卡
 *pay_recharge_card 按次卡支付
 */

public class RecordBillBean implements Serializable {
  /**
   * Any string is accepted here; the class defines no list of bill types and does not branch on
   * this value. The class implements Serializable without declaring a serialVersionUID, so Java
   * derives the version id from the class shape. Adding, removing or retyping a field therefore
   * makes bytes written with the old shape fail to deserialize.
   */
  private String type;// 开单类型
  /**
   * Amounts such as this are stored exactly as given, so "12.50", "12.5" and "" are kept as
   * distinct text. Sums or comparisons across fields need parsing by the caller, which must also
   * allow for null.
   */
  private String balance;// 预存确认金额
  private String owe;// 挂账处理金额
  private String points;// 返积分数量
  private String oil_money;// 加油应结
  private String oil_number;// 加油升数
  private String oil_discount;// 加油优惠
  private String oil_money_pay;// 加油实结
  private String recharge_balance;// 充值预存
  private String recharge_owe;// 充值挂账
  private String recharge_discount;// 充值优惠
  private String recharge_money_pay;// 充值实结
  private String pay_cash;// 现金支付
  private String pay_balance;// 预存支付
  private String pay_credit;// 信用卡支付
  private String pay_wechat;// 微信支付
  private String pay_alipay;// 支付宝支付
  private String pay_bank;// 银行卡支付
  private String pay_other;// 其他支付
  /**
   * number_all and number_sys are set separately; nothing here checks that one is no larger than
   * the other, or that either holds a valid integer.
   */
  private String number_all;// 本班次订单数量
  private String number_sys;// 系统订单数量
  /**
   * May be null or empty. The setter keeps the caller's list itself, not a copy, so adding to that
   * list later changes what getOil_info returns.
   */
  private List<ProductInfoListBean> oil_info;
  /**
   * Each DataSplitBean field is null until its setter runs, so code reading a nested value must
   * check the holder first. For Java serialization to succeed, every non-null nested object must
   * itself be Serializable.
   */
  private DataSplitBean balance_info;
  private DataSplitBean recharge_balance_info;
  private DataSplitBean recharge_discount_info;
  private DataSplitBean recharge_money_pay_info;
  private DataSplitBean pay_balance_info;
  /**
   * Unlike pay_balance, this payment amount has no matching breakdown object, only the single
   * string.
   */
  private String pay_recharge_card;
  /**
   * balance_gift, recharge_online and recharge_underline each pair with the *_info field declared
   * right after them. The pairs are set through separate setters and can disagree.
   */
  private String balance_gift;
  private DataSplitBean balance_gift_info;
  private String recharge_online;
  private DataSplitBean recharge_online_info;
  private String recharge_underline;
  private DataSplitBean recharge_underline_info;
  /**
   * is_truck and pay_truck are independent strings: pay_truck can be set without is_truck, and no
   * value of is_truck is checked.
   */
  private String is_truck;
  private String pay_truck;

  /**
   * The truck accessors come first while the rest follow the field order; method order has no
   * effect on behaviour.
   */
  public String getIs_truck() {
    return is_truck;
  }

  public void setIs_truck(String is_truck) {
    this.is_truck = is_truck;
  }

  public String getPay_truck() {
    return pay_truck;
  }

  public void setPay_truck(String pay_truck) {
    this.pay_truck = pay_truck;
  }

  public String getType() {
      return type;
  }

  public void setType(String type) {
      this.type = type;
  }

  public String getBalance() {
      return balance;
  }

  public void setBalance(String balance) {
      this.balance = balance;
  }

  public String getOwe() {
      return owe;
  }

  public void setOwe(String owe) {
      this.owe = owe;
  }

  public String getPoints() {
      return points;
  }

  public void setPoints(String points) {
      this.points = points;
  }

  public String getOil_money() {
      return oil_money;
  }

  public void setOil_money(String oil_money) {
      this.oil_money = oil_money;
  }

  public String getOil_number() {
      return oil_number;
  }

  public void setOil_number(String oil_number) {
      this.oil_number = oil_number;
  }

  public String getOil_discount() {
      return oil_discount;
  }

  public void setOil_discount(String oil_discount) {
      this.oil_discount = oil_discount;
  }

  public String getOil_money_pay() {
      return oil_money_pay;
  }

  public void setOil_money_pay(String oil_money_pay) {
      this.oil_money_pay = oil_money_pay;
  }

  public String getRecharge_balance() {
      return recharge_balance;
  }

  public void setRecharge_balance(String recharge_balance) {
      this.recharge_balance = recharge_balance;
  }

  public String getRecharge_owe() {
      return recharge_owe;
  }

  public void setRecharge_owe(String recharge_owe) {
      this.recharge_owe = recharge_owe;
  }

  public String getRecharge_discount() {
      return recharge_discount;
  }

  public void setRecharge_discount(String recharge_discount) {
      this.recharge_discount = recharge_discount;
  }

  public String getRecharge_money_pay() {
      return recharge_money_pay;
  }

  public void setRecharge_money_pay(String recharge_money_pay) {
      this.recharge_money_pay = recharge_money_pay;
  }

  public String getPay_cash() {
      return pay_cash;
  }

  public void setPay_cash(String pay_cash) {
      this.pay_cash = pay_cash;
  }

  public String getPay_balance() {
      return pay_balance;
  }

  public void setPay_balance(String pay_balance) {
      this.pay_balance = pay_balance;
  }

  public String getPay_credit() {
      return pay_credit;
  }

  public void setPay_credit(String pay_credit) {
      this.pay_credit = pay_credit;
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

  public String getNumber_all() {
      return number_all;
  }

  public void setNumber_all(String number_all) {
      this.number_all = number_all;
  }

  public String getNumber_sys() {
      return number_sys;
  }

  public void setNumber_sys(String number_sys) {
      this.number_sys = number_sys;
  }

  public List<ProductInfoListBean> getOil_info() {
      return oil_info;
  }

  /**
   * Stores the reference passed in, so a null argument clears the list, and a later change made
   * through either reference is seen by both.
   */
  public void setOil_info(List<ProductInfoListBean> oil_info) {
      this.oil_info = oil_info;
  }

  public DataSplitBean getBalance_info() {
      return balance_info;
  }

  public void setBalance_info(DataSplitBean balance_info) {
      this.balance_info = balance_info;
  }

  public DataSplitBean getRecharge_balance_info() {
      return recharge_balance_info;
  }

  public void setRecharge_balance_info(DataSplitBean recharge_balance_info) {
      this.recharge_balance_info = recharge_balance_info;
  }

  public DataSplitBean getRecharge_discount_info() {
      return recharge_discount_info;
  }

  public void setRecharge_discount_info(DataSplitBean recharge_discount_info) {
      this.recharge_discount_info = recharge_discount_info;
  }

  public DataSplitBean getRecharge_money_pay_info() {
      return recharge_money_pay_info;
  }

  public void setRecharge_money_pay_info(DataSplitBean recharge_money_pay_info) {
      this.recharge_money_pay_info = recharge_money_pay_info;
  }

  public DataSplitBean getPay_balance_info() {
      return pay_balance_info;
  }

  public void setPay_balance_info(DataSplitBean pay_balance_info) {
      this.pay_balance_info = pay_balance_info;
  }

  public String getPay_recharge_card() {
      return pay_recharge_card;
  }

  public void setPay_recharge_card(String pay_recharge_card) {
      this.pay_recharge_card = pay_recharge_card;
  }

  public String getBalance_gift() {
      return balance_gift;
  }

  public void setBalance_gift(String balance_gift) {
      this.balance_gift = balance_gift;
  }

  public DataSplitBean getBalance_gift_info() {
      return balance_gift_info;
  }

  public void setBalance_gift_info(DataSplitBean balance_gift_info) {
      this.balance_gift_info = balance_gift_info;
  }

  public String getRecharge_online() {
      return recharge_online;
  }

  public void setRecharge_online(String recharge_online) {
      this.recharge_online = recharge_online;
  }

  public DataSplitBean getRecharge_online_info() {
      return recharge_online_info;
  }

  public void setRecharge_online_info(DataSplitBean recharge_online_info) {
      this.recharge_online_info = recharge_online_info;
  }

  public String getRecharge_underline() {
      return recharge_underline;
  }

  public void setRecharge_underline(String recharge_underline) {
      this.recharge_underline = recharge_underline;
  }

  public DataSplitBean getRecharge_underline_info() {
      return recharge_underline_info;
  }

  public void setRecharge_underline_info(DataSplitBean recharge_underline_info) {
      this.recharge_underline_info = recharge_underline_info;
  }
}
