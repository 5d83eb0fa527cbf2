/*
 * Password-change reply; it adds no fields to HttpResponseBean.
 */
package com.melvero.oilonlineconsumer.user.protocol;

import com.valvitec.wzframe.network.HttpResponseBean;

public class UpdatePwdR extends HttpResponseBean {
}
