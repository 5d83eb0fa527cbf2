/*
 * Holds summary figures as strings, many of them in y_ and p_ pairs, plus a list of ModuleBean
 * entries. Every string getter replaces null with an empty string, and getModule replaces a null
 * list with a new empty one, so readers never see null. The setters store values unchanged, null
 * included.
 */
package com.melvero.oilonlineconsumer.manage.record.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecordBean implements Serializable {
    //体系业务识别码
    private String email;
    //昨日油品销售金额
    private String y_pay;
    //今日油品销售金额
    private String p_pay;
    //新增会员个数
    private String members;
    //昨日新增会员个数
    private String y_member;
    //今日新增会员个数
    private String p_member;
    //昨日油品销售升数
    private String y_sale_liters;
    //昨日油品销售
    private String y_sale;
    //今日油品销售升数
    private String p_sale_liters;
    //今日油品销售
    private String p_sale;
    //余额新增量
    private String balance;
    //昨日余额充值金额
    private String y_recharge;
    //今日余额充值金额
    private String p_recharge;
    //昨日信用卡充值金额
    private String y_credit;
    //今日信用卡充值金额
    private String p_credit;
    //昨日积分新增量
    private String y_point;
    //今日积分新增量
    private String p_point;
    //会员新增量
    private String u_member;
    //积分消费量
    private String u_point;
    //连续体系班结区间日期时间段
    private List<ModuleBean> module;

    /**
     * The empty list returned for a null field is a new one that is never stored, so items added
     * to it are lost and each call yields a different instance; to change the modules, call
     * setModule.
     */
    public List<ModuleBean> getModule() {
        if (module == null) {
            return new ArrayList<ModuleBean>();
        } else {
            return module;
        }
    }

    /**
     * Stores the caller's list reference; passing null brings back the new-empty-list behaviour of
     * getModule.
     */
    public void setModule(List<ModuleBean> module) {
        this.module = module;
    }

    /**
     * The null-to-empty rule holds for every string getter below, so callers cannot tell an absent
     * value from an empty one; any string set here is returned as is, with no format check.
     */
    public String getEmail() {
        return email == null ? "" : email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Code that parses these figures as numbers must handle the empty string, since that is what a
     * missing figure reads as.
     */
    public String getY_pay() {
        return y_pay == null ? "" : y_pay;
    }

    public void setY_pay(String y_pay) {
        this.y_pay = y_pay;
    }

    public String getP_pay() {
        return p_pay == null ? "" : p_pay;
    }

    public void setP_pay(String p_pay) {
        this.p_pay = p_pay;
    }

    public String getMembers() {
        return members == null ? "" : members;
    }

    public void setMembers(String members) {
        this.members = members;
    }

    public String getY_member() {
        return y_member == null ? "" : y_member;
    }

    public void setY_member(String y_member) {
        this.y_member = y_member;
    }

    public String getP_member() {
        return p_member == null ? "" : p_member;
    }

    public void setP_member(String p_member) {
        this.p_member = p_member;
    }

    public String getY_sale_liters() {
        return y_sale_liters == null ? "" : y_sale_liters;
    }

    public void setY_sale_liters(String y_sale_liters) {
        this.y_sale_liters = y_sale_liters;
    }

    public String getY_sale() {
        return y_sale == null ? "" : y_sale;
    }

    public void setY_sale(String y_sale) {
        this.y_sale = y_sale;
    }

    /**
     * p_sale_liters and p_sale are separate fields, so a volume and its sale figure are set
     * independently, and one may be empty while the other is not.
     */
    public String getP_sale_liters() {
        return p_sale_liters == null ? "" : p_sale_liters;
    }

    public void setP_sale_liters(String p_sale_liters) {
        this.p_sale_liters = p_sale_liters;
    }

    public String getP_sale() {
        return p_sale == null ? "" : p_sale;
    }

    public void setP_sale(String p_sale) {
        this.p_sale = p_sale;
    }

    public String getBalance() {
        return balance == null ? "" : balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getY_recharge() {
        return y_recharge == null ? "" : y_recharge;
    }

    public void setY_recharge(String y_recharge) {
        this.y_recharge = y_recharge;
    }

    public String getP_recharge() {
        return p_recharge == null ? "" : p_recharge;
    }

    public void setP_recharge(String p_recharge) {
        this.p_recharge = p_recharge;
    }

    public String getY_credit() {
        return y_credit == null ? "" : y_credit;
    }

    public void setY_credit(String y_credit) {
        this.y_credit = y_credit;
    }

    public String getP_credit() {
        return p_credit == null ? "" : p_credit;
    }

    public void setP_credit(String p_credit) {
        this.p_credit = p_credit;
    }

    public String getY_point() {
        return y_point == null ? "" : y_point;
    }

    public void setY_point(String y_point) {
        this.y_point = y_point;
    }

    public String getP_point() {
        return p_point == null ? "" : p_point;
    }

    public void setP_point(String p_point) {
        this.p_point = p_point;
    }

    public String getU_member() {
        return u_member == null ? "" : u_member;
    }

    public void setU_member(String u_member) {
        this.u_member = u_member;
    }

    /**
     * u_member and u_point follow the same rule as the pairs above: null reads back as an empty
     * string.
     */
    public String getU_point() {
        return u_point == null ? "" : u_point;
    }

    public void setU_point(String u_point) {
        this.u_point = u_point;
    }
}
