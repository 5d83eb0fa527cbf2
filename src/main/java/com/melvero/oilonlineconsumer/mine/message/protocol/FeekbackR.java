/*
 * Feedback reply; FeedbackRequest reads only its inherited getStatus and getMsg.
 */
package com.melvero.oilonlineconsumer.mine.message.protocol;

import com.valvitec.wzframe.network.HttpResponseBean;

public class FeekbackR extends HttpResponseBean {
}
