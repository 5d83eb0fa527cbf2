package com.melvero.oilonlineconsumer.manage.coupon.protrol;

import com.valvitec.wzframe.network.HttpResponseBean;

/**
 * description:删除优惠券返回接口
 */
public class CouponDeleteR extends HttpResponseBean {

}
