package com.melvero.oilonlineconsumer.user.protocol;

import com.valvitec.wzframe.network.HttpResponseBean;

/**
 * 完善用户信息
 */
public class PerfectInfoR extends HttpResponseBean {

}
