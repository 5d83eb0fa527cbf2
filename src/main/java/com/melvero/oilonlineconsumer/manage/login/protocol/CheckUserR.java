package com.melvero.oilonlineconsumer.manage.login.protocol;

import com.valvitec.wzframe.network.HttpResponseBean;

/**
 * 检查账户返回实体
 */

public class CheckUserR extends HttpResponseBean {
}
