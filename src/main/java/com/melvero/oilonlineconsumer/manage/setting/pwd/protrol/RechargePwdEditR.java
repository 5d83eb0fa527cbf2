/*
 * Response type for the recharge-password edit; it declares no fields beyond HttpResponseBean.
 */
package com.melvero.oilonlineconsumer.manage.setting.pwd.protrol;

import com.valvitec.wzframe.network.HttpResponseBean;

public class RechargePwdEditR extends HttpResponseBean{
}
