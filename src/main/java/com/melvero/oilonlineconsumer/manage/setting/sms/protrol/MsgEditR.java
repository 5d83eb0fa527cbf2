/*
 * Reply type for the edit call; only the inherited status and message are read.
 */
package com.melvero.oilonlineconsumer.manage.setting.sms.protrol;

import com.valvitec.wzframe.network.HttpResponseBean;

public class MsgEditR extends HttpResponseBean {

}
