package com.melvero.oilonlineconsumer.manage.coupon.protrol;

import com.valvitec.wzframe.network.HttpResponseBean;

/**
 * description:新增优惠券返回接口
 */
public class CouponAddR extends HttpResponseBean {

}
