/*
 * Holds a coupon's details as string fields, along with a list of CoupInfo entries and a list of
 * member strings. Its getters and setters pass values through unchanged, so any field that was
 * never set reads as null. Because the class is Serializable, a whole instance can be put into an
 * Intent or Bundle.
 */
package com.melvero.oilonlineconsumer.manage.coupon.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CouponDetailBean implements Serializable {

    /**
     * name : 有问必答活动赠送20元满减优惠券
     * sendate : 在领取后60天内有效
     * cost : 20
     * recall_mem :
     * avg_money :
     * coupinfo : [{"alias" : "1111","coupid" : 123141,"status" : "1","maxtime" : "1588003200","keyword" : 990001}]
     */

    private String name;
    private String sendate;
    private String cost;
    /**
     * Field names match the sample keys above. members is the only field that has no sample key,
     * and it is typed as ArrayList rather than List.
     */
    private List<CoupInfo> coupinfo;
    private String recall_mem;
    private String avg_money;
    private ArrayList<String> members;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSendate() {
        return sendate;
    }

    public void setSendate(String sendate) {
        this.sendate = sendate;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public List<CoupInfo> getCoupinfo() {
        return coupinfo;
    }

    public void setCoupinfo(List<CoupInfo> coupinfo) {
        this.coupinfo = coupinfo;
    }

    public String getRecall_mem() {
        return recall_mem;
    }

    public void setRecall_mem(String recall_mem) {
        this.recall_mem = recall_mem;
    }

    public String getAvg_money() {
        return avg_money;
    }

    public void setAvg_money(String avg_money) {
        this.avg_money = avg_money;
    }

    public ArrayList<String> getMembers() {
        return members;
    }

    public void setMembers(ArrayList<String> members) {
        this.members = members;
    }
}
