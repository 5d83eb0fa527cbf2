/*
 * Gson target for the account list reply; besides the inherited status and msg it maps the JSON
 * key content.
 */
package com.melvero.oilonlineconsumer.manage.setting.account.protrol;

import com.melvero.oilonlineconsumer.manage.setting.account.bean.AccountListBean;
import com.valvitec.wzframe.network.HttpResponseBean;

public class AccountListR extends HttpResponseBean {

    /**
     * Null when the reply has no content key.
     */
    private AccountListBean content;

    public AccountListBean getContent() {
        return content;
    }

    public void setContent(AccountListBean content) {
        this.content = content;
    }


}
