/*
 * Gson target for the add reply; only the inherited status and msg are read.
 */
package com.melvero.oilonlineconsumer.manage.setting.account.protrol;

import com.valvitec.wzframe.network.HttpResponseBean;

public class AddAccountR extends HttpResponseBean {


    public AddAccountR(){

    }


}
