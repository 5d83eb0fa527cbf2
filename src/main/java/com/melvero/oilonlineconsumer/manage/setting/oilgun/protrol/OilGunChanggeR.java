package com.melvero.oilonlineconsumer.manage.setting.oilgun.protrol;

import com.valvitec.wzframe.network.HttpResponseBean;

/**
 * 修改或者删除油枪返回bean
 */
public class OilGunChanggeR extends HttpResponseBean {

}
