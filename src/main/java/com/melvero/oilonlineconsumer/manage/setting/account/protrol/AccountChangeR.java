/*
 * Gson target for the edit reply; only the inherited status and msg are read.
 */
package com.melvero.oilonlineconsumer.manage.setting.account.protrol;

import com.valvitec.wzframe.network.HttpResponseBean;

public class AccountChangeR extends HttpResponseBean {


    public AccountChangeR(){

    }


}
