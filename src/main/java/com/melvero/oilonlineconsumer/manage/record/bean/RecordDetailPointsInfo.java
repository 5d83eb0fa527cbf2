/*
 * Groups the points part of a record detail: earned and exchanged counts and amounts as strings,
 * plus lists of activity entries and exchange entries, each reached through a plain getter and
 * setter.
 */
package com.melvero.oilonlineconsumer.manage.record.bean;

import java.io.Serializable;
import java.util.List;

//points_info
public class RecordDetailPointsInfo implements Serializable {
  private String add_points_num;//累计积分值
  private String add_points;//累计积分
  private String exchange_num;//积分兑换数量
  private String exchange;//积分兑换金额
  private List<PointsInfoActivity> activity;
  /**
   * Both lists may be null or empty and are stored by reference. exchange_num and exchange are not
   * derived from exchange_list, so they can differ from what the list holds.
   */
  private List<PointsInfoExChangeList> exchange_list;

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

  public String getExchange_num() {
    return exchange_num;
  }

  public void setExchange_num(String exchange_num) {
    this.exchange_num = exchange_num;
  }

  public String getExchange() {
    return exchange;
  }

  public void setExchange(String exchange) {
    this.exchange = exchange;
  }

  public List<PointsInfoActivity> getActivity() {
    return activity;
  }

  public void setActivity(List<PointsInfoActivity> activity) {
    this.activity = activity;
  }

  public List<PointsInfoExChangeList> getExchange_list() {
    return exchange_list;
  }

  public void setExchange_list(List<PointsInfoExChangeList> exchange_list) {
    this.exchange_list = exchange_list;
  }
}
