/*
 * Edit-call response with only the base class's status and message.
 */
package com.melvero.oilonlineconsumer.manage.setting.oiltype.protrol;

import com.valvitec.wzframe.network.HttpResponseBean;

public class OilTypeChangeR extends HttpResponseBean{
}
