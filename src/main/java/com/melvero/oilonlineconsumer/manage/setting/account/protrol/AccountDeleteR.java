/*
 * Gson target for the delete reply; only the inherited status and msg are read.
 */
package com.melvero.oilonlineconsumer.manage.setting.account.protrol;

import com.valvitec.wzframe.network.HttpResponseBean;

public class AccountDeleteR extends HttpResponseBean {


    public AccountDeleteR(){

    }


}
