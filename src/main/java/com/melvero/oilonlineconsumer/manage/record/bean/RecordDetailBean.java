/*
 * Carries the detail of one record: start and end times, oil and recharge totals, points figures,
 * member balance and owe counts, and nested objects for oil, recharge, points, payment type,
 * payment detail, gift and store data. Only getOnline_money does more than read or write its
 * field: it substitutes "0" for null. Every other getter, getUnderline_money included, returns
 * null when its setter was never called. Fields and accessors are declared in mixed order, which
 * Java ignores.
 */
package com.melvero.oilonlineconsumer.manage.record.bean;

import java.io.Serializable;

public class RecordDetailBean implements Serializable {

 private String endtime;
 private String oil_money_pay;
 private String oil_num;
 private String oil_dicount;
 private String balance_order_money;
 private String owe_order_money;
 /**
  * recharge_dicount and recharge_discount are two separate fields, each with its own getter and
  * setter. Setting one leaves the other null or unchanged, so a reader must pick the one the
  * filler used.
  */
 private String recharge_dicount;
 private String recharge_discount;
 private String recharge_fan;
 private String add_points;//累计积分
 private String exchange;//积分兑换金额
 private String member_balance_num;
 private String member_owe_num;

 private String starttime;//开始时间
 private RecordDetailOilInfo oil_info;//油品信息
 private RecordDetailRechargeInfo recharge_info;
 private RecordDetailPointsInfo points_info;
 /**
  * paytype and pay_info are separate objects of different types, and neither is filled from the
  * other.
  */
 private RecordPayInfo paytype;//支付类型信息
 /**
  * member_balance_info is the only DataSplitBean here. member_balance_num and member_owe_num stay
  * plain strings beside it, with no link enforced.
  */
 private DataSplitBean member_balance_info;
 private RecordPayDetail pay_info;
  private String gift_money;
  private NoOilSaleInfo gift_info;

 private String online_money;
 private String underline_money;

  /**
   * These accessors come before their field, which is declared further down; Java allows members
   * in any order, so this has no effect.
   */
  public String getIs_truck() {
    return is_truck;
  }

  public void setIs_truck(String is_truck) {
    this.is_truck = is_truck;
  }

  private String is_truck;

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

  public String getOil_money_pay() {
    return oil_money_pay;
  }

  public void setOil_money_pay(String oil_money_pay) {
    this.oil_money_pay = oil_money_pay;
  }

  public String getOil_num() {
    return oil_num;
  }

  public void setOil_num(String oil_num) {
    this.oil_num = oil_num;
  }



  public String getOil_dicount() {
    return oil_dicount;
  }

  public void setOil_dicount(String oil_dicount) {
    this.oil_dicount = oil_dicount;
  }

  public String getBalance_order_money() {
    return balance_order_money;
  }

  public void setBalance_order_money(String balance_order_money) {
    this.balance_order_money = balance_order_money;
  }

  public String getOwe_order_money() {
    return owe_order_money;
  }

  public void setOwe_order_money(String owe_order_money) {
    this.owe_order_money = owe_order_money;
  }

  public String getRecharge_dicount() {
    return recharge_dicount;
  }

  public void setRecharge_dicount(String recharge_dicount) {
    this.recharge_dicount = recharge_dicount;
  }

  public String getAdd_points() {
    return add_points;
  }

  public void setAdd_points(String add_points) {
    this.add_points = add_points;
  }

  public String getExchange() {
    return exchange;
  }

  public void setExchange(String exchange) {
    this.exchange = exchange;
  }

  public String getMember_balance_num() {
    return member_balance_num;
  }

  public void setMember_balance_num(String member_balance_num) {
    this.member_balance_num = member_balance_num;
  }

  public String getMember_owe_num() {
    return member_owe_num;
  }

  public void setMember_owe_num(String member_owe_num) {
    this.member_owe_num = member_owe_num;
  }

 public RecordDetailOilInfo getOil_info() {
  return oil_info;
 }

 public void setOil_info(RecordDetailOilInfo oil_info) {
  this.oil_info = oil_info;
 }

 public RecordDetailRechargeInfo getRecharge_info() {
  return recharge_info;
 }

 public void setRecharge_info(RecordDetailRechargeInfo recharge_info) {
  this.recharge_info = recharge_info;
 }

 public RecordDetailPointsInfo getPoints_info() {
  return points_info;
 }

 public void setPoints_info(RecordDetailPointsInfo points_info) {
  this.points_info = points_info;
 }

 public RecordPayInfo getPaytype() {
  return paytype;
 }

 public void setPaytype(RecordPayInfo paytype) {
  this.paytype = paytype;
 }

 public DataSplitBean getMember_balance_info() {
  return member_balance_info;
 }

 public void setMember_balance_info(DataSplitBean member_balance_info) {
  this.member_balance_info = member_balance_info;
 }

 public String getRecharge_discount() {
  return recharge_discount;
 }

 public void setRecharge_discount(String recharge_discount) {
  this.recharge_discount = recharge_discount;
 }

 public String getRecharge_fan() {
  return recharge_fan;
 }

 public void setRecharge_fan(String recharge_fan) {
  this.recharge_fan = recharge_fan;
 }

 public RecordPayDetail getPay_info() {
  return pay_info;
 }

 public void setPay_info(RecordPayDetail pay_info) {
  this.pay_info = pay_info;
 }

  public String getGift_money() {
      return gift_money;
  }

  public void setGift_money(String gift_money) {
      this.gift_money = gift_money;
  }

  public NoOilSaleInfo getGift_info() {
      return gift_info;
  }

  public void setGift_info(NoOilSaleInfo gift_info) {
      this.gift_info = gift_info;
  }

  public String getOnline_money() {
    // Defaults to "0" when unset, so callers can parse it as a number without a null check. For
    // example, a fresh bean returns "0" here but null from getUnderline_money. An empty string set
    // explicitly is returned as "" and is not replaced.
    return online_money==null?"0":online_money;
  }

  public void setOnline_money(String online_money) {
    this.online_money = online_money;
  }

  public String getUnderline_money() {
    // Returns null when unset, unlike getOnline_money, so code that parses the online and offline
    // amounts together must null-check this one.
    return underline_money;
  }

  public void setUnderline_money(String underline_money) {
    this.underline_money = underline_money;
  }

    /**
     * store_info is declared last but is an ordinary field like the others; it is null until
     * setStore_info runs.
     */
    private StoreClassDetailInfo store_info;

    public StoreClassDetailInfo getStore_info() {
        return store_info;
    }

    public void setStore_info(StoreClassDetailInfo store_info) {
        this.store_info = store_info;
    }
}
