/*
 * Holder that Gson fills from the list reply's content object; list stays null when the JSON has
 * no list key.
 */
package com.melvero.oilonlineconsumer.manage.setting.account.bean;

import java.io.Serializable;
import java.util.List;

public class AccountListBean implements Serializable {

    private List<AccountListInner> list;

    public List<AccountListInner> getList() {
        return list;
    }

    public void setList(List<AccountListInner> list) {
        this.list = list;
    }
}
