package com.melvero.oilonlineconsumer.manage.setting.oilgun.protrol;

import com.valvitec.wzframe.network.HttpResponseBean;

/**
 * 添加油枪返回bean
 */
public class AddOilGunR extends HttpResponseBean {

}
