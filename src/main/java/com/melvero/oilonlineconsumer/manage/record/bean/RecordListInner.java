/*
 * Holds one row of a record list: id, start and end times, username, oil and recharge amounts,
 * gift and store money, and an is_all flag. Fields and accessors are interleaved, which Java
 * ignores; only getStore_money alters what it returns.
 */
package com.melvero.oilonlineconsumer.manage.record.bean;

import java.io.Serializable;

public class RecordListInner implements Serializable {
  private String recordid;
  private String starttime;
  private String gift_money;

    /**
     * is_all is a plain string; this class neither checks nor interprets its values.
     */
    public String getIs_all() {
        return is_all;
    }

    public void setIs_all(String is_all) {
        this.is_all = is_all;
    }

    private String is_all;

    public String getGift_money() {
        return gift_money;
    }

    public void setGift_money(String gift_money) {
        this.gift_money = gift_money;
    }

    public String getStore_money() {
        // Returns "" instead of null when unset, so the value can be shown or concatenated
        // directly. Every other getter here returns null in that case, and a caller parsing this
        // as a number must handle the empty string.
        return store_money==null?"":store_money;
    }

    public void setStore_money(String store_money) {
        this.store_money = store_money;
    }

    private String store_money;

  public String getRecordid() {
    return recordid;
  }

  public void setRecordid(String recordid) {
    this.recordid = recordid;
  }

  private String endtime;
  private String oil_money_pay;
  private String oil_num;
    private String recharge_money_pay;

    public String getRecharge_money_pay() {
        return recharge_money_pay;
    }

    public void setRecharge_money_pay(String recharge_money_pay) {
        this.recharge_money_pay = recharge_money_pay;
    }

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

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    private String username;
}
