/*
 * Serializable set of permission flags plus a list of button ids; it only holds values and checks
 * none of them.
 */
package com.melvero.oilonlineconsumer.manage.setting.account.bean;

import java.io.Serializable;
import java.util.List;

public class DataControlBean implements Serializable {

    /**
     * Flags are strings, not booleans, so callers compare text; any value, null included, is
     * stored as given.
     */
    private String is_all;//	是否全部赋予权限
    private String is_account;//	是否编辑账号功能权限
    private String is_duty;//	是否编辑账号列表权限
    private String is_balance;//	是否编辑小金库权限
    /**
     * The setter stores the caller's list by reference, so later changes to that list show through
     * this bean.
     */
    private List<String> balance_card;//	小金库按钮id
    private String is_commonly;//	是否编辑个人权限

    public String getIs_all() {
        return is_all;
    }

    public void setIs_all(String is_all) {
        this.is_all = is_all;
    }

    public String getIs_account() {
        return is_account;
    }

    public void setIs_account(String is_account) {
        this.is_account = is_account;
    }

    public String getIs_duty() {
        return is_duty;
    }

    public void setIs_duty(String is_duty) {
        this.is_duty = is_duty;
    }

    public String getIs_balance() {
        return is_balance;
    }

    public void setIs_balance(String is_balance) {
        this.is_balance = is_balance;
    }

    public List<String> getBalance_card() {
        return balance_card;
    }

    public void setBalance_card(List<String> balance_card) {
        this.balance_card = balance_card;
    }

    public String getIs_commonly() {
        return is_commonly;
    }

    public void setIs_commonly(String is_commonly) {
        this.is_commonly = is_commonly;
    }
}
