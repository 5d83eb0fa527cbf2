/*
 * Reply type with no fields of its own beyond HttpResponseBean.
 */
package com.melvero.oilonlineconsumer.manage.setting.account.protrol;

import com.valvitec.wzframe.network.HttpResponseBean;

public class DataControlChangeR extends HttpResponseBean {


    public DataControlChangeR() {

    }


}
