package com.melvero.oilonlineconsumer.manage.coupon.protrol;

import com.valvitec.wzframe.network.HttpResponseBean;

/**
 * description:编辑优惠券返回接口
 */
public class CouponEditR extends HttpResponseBean {

}
