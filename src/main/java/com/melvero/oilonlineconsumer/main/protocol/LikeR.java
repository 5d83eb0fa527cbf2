/*
 * Response type with only the inherited status and msg.
 */
package com.melvero.oilonlineconsumer.main.protocol;

import com.valvitec.wzframe.network.HttpResponseBean;

public class LikeR extends HttpResponseBean {
}
