/*
 * Groups the recharge part of a record detail: an overall total; counts and amounts for balance,
 * online, underline and owe orders; activity entries with their total; and breakdown objects for
 * each channel. Each method only reads or writes one field, so totals and breakdowns are whatever
 * the filler supplied, and any field never set reads back as null. The accessors are not in field
 * order (setBalance_discount_info sits after the online and underline ones), which has no effect
 * in Java.
 */
package com.melvero.oilonlineconsumer.manage.record.bean;

import java.io.Serializable;
import java.util.List;

public class RecordDetailRechargeInfo implements Serializable {
  /**
   * Not computed from the parts. With online_order_money "100" and underline_order_money "50",
   * recharge_total still holds whatever string was set, which may or may not be "150".
   */
  private String recharge_total;//充值总额
  private String balance_order_num;//预存确认数量
  private String balance_order_money_pay;//储值卡支付金额

  private String online_order_num;//线上充值数量
  private String online_order_money;//线上充值应结
  private String underline_order_num;//线下充值数量
  private String underline_order_money;//线下充值应结

  private String owe_order_num;//额度确认数量
  private String owe_order_money_pay;//额度卡支付金额

  /**
   * activity_money is a total held apart from the activity list and is not summed from it. Here
   * the list holds OilInfoActivity items, while RecordDetailOilInfo uses PointsInfoActivity for
   * its list.
   */
  private String activity_money;
  private List<OilInfoActivity> activity;

  /**
   * balance_info, online_info and underline_info share the BalanceInfoBean type, while
   * balance_discount_info is a DataSplitBean; all are null until set.
   */
  private BalanceInfoBean balance_info;
  private DataSplitBean balance_discount_info;
    private BalanceInfoBean online_info;

    private BalanceInfoBean underline_info;


    public String getRecharge_total() {
    return recharge_total;
  }

  public void setRecharge_total(String recharge_total) {
    this.recharge_total = recharge_total;
  }

  public String getBalance_order_num() {
    return balance_order_num;
  }

  public void setBalance_order_num(String balance_order_num) {
    this.balance_order_num = balance_order_num;
  }

  public String getBalance_order_money_pay() {
    return balance_order_money_pay;
  }

  public void setBalance_order_money_pay(String balance_order_money_pay) {
    this.balance_order_money_pay = balance_order_money_pay;
  }

  public String getOwe_order_num() {
    return owe_order_num;
  }

  public void setOwe_order_num(String owe_order_num) {
    this.owe_order_num = owe_order_num;
  }

  public String getOwe_order_money_pay() {
    return owe_order_money_pay;
  }

  public void setOwe_order_money_pay(String owe_order_money_pay) {
    this.owe_order_money_pay = owe_order_money_pay;
  }

  public String getActivity_money() {
    return activity_money;
  }

  public void setActivity_money(String activity_money) {
    this.activity_money = activity_money;
  }

  public List<OilInfoActivity> getActivity() {
    return activity;
  }

  public void setActivity(List<OilInfoActivity> activity) {
    this.activity = activity;
  }

  public BalanceInfoBean getBalance_info() {
    return balance_info;
  }

  public void setBalance_info(BalanceInfoBean balance_info) {
    this.balance_info = balance_info;
  }

  public DataSplitBean getBalance_discount_info() {
    return balance_discount_info;
  }

    public String getOnline_order_num() {
        return online_order_num;
    }

    public void setOnline_order_num(String online_order_num) {
        this.online_order_num = online_order_num;
    }

    public BalanceInfoBean getOnline_info() {
        return online_info;
    }

    public void setOnline_info(BalanceInfoBean online_info) {
        this.online_info = online_info;
    }

    public String getUnderline_order_num() {
        return underline_order_num;
    }

    public void setUnderline_order_num(String underline_order_num) {
        this.underline_order_num = underline_order_num;
    }

    public BalanceInfoBean getUnderline_info() {
        return underline_info;
    }

    public void setUnderline_info(BalanceInfoBean underline_info) {
        this.underline_info = underline_info;
    }

    /**
     * Pairs with getBalance_discount_info above and stores the reference it is given.
     */
    public void setBalance_discount_info(DataSplitBean balance_discount_info) {
    this.balance_discount_info = balance_discount_info;
  }

    public String getOnline_order_money() {
        return online_order_money;
    }

    public void setOnline_order_money(String online_order_money) {
        this.online_order_money = online_order_money;
    }

    public String getUnderline_order_money() {
        return underline_order_money;
    }

    public void setUnderline_order_money(String underline_order_money) {
        this.underline_order_money = underline_order_money;
    }
}
