/*
 * Groups the oil part of a record detail: a feedback total, the activity entries behind it, oil
 * and gun objects, and a truck flag, each a plain field with a getter and setter. No code
 * recomputes activity_money from the activity list, so the two agree only if the filler sets them
 * that way.
 */
package com.melvero.oilonlineconsumer.manage.record.bean;

import java.io.Serializable;
import java.util.List;

//oil_info
public class RecordDetailOilInfo implements Serializable {
  private String activity_money;//回馈总额
  private List<PointsInfoActivity> activity;
  private OilInfoOil oil;
  private OilInfoGun gun;
  private String is_truck;

  public List<PointsInfoActivity> getActivity() {
    return activity;
  }

  public void setActivity(List<PointsInfoActivity> activity) {
    this.activity = activity;
  }

  public String getActivity_money() {
    return activity_money;
  }

  public void setActivity_money(String activity_money) {
    this.activity_money = activity_money;
  }

  public OilInfoOil getOil() {
    return oil;
  }

  public void setOil(OilInfoOil oil) {
    this.oil = oil;
  }

  public OilInfoGun getGun() {
    return gun;
  }

  public void setGun(OilInfoGun gun) {
    this.gun = gun;
  }

  public String getIs_truck() {
    return is_truck;
  }

  public void setIs_truck(String is_truck) {
    this.is_truck = is_truck;
  }
}
