/*
 * Holds the fields for creating a coupon and turns them into the parameter map that
 * CouponAddRequest serializes, encodes and posts.
 */
package com.melvero.oilonlineconsumer.manage.coupon.protrol;

import com.valvitec.wzframe.network.HttpRequestBaseFilter;
import com.valvitec.wzframe.network.HttpRequestBean;

import java.util.HashMap;

public class CouponAddRequestBean extends HttpRequestBean {

    /**
     * 加油站id
     */
    public String stationid;
    /**
     * 操作员ID
     */
    public String loginid;
    /**
     * 优惠券名称
     */
    public String name;
    /**
     * 优惠券类型，MONEY为现金券,DISCOUNT为折扣券, DELIVERY为配送券
     */
    public String type;
    /**
     * 会员优惠券ID
     */
    public String couptype;
    /**
     * 生效日期,多个日期用逗号分割 2018-10-22,2018-10-23
     */
    public String sendate;
    /**
     * 发放数量
     */
    public String members;
    /**
     * 券信息
     */
    public String coupinfo;
    /**
     * 发行对象 1全部 2老用户
     */
    public String recall_mem;
    /**
     * 客单类型 油量、金额、实收
     */
    public String avg_money;
    /**
     * 支付类型 0不限;1微信支付;2支付宝;3银联;4云闪付；广西促销项目支持5加油卡
     */
    public String paytype;

    public HttpRequestBaseFilter fillter() {
        return new HttpRequestBaseFilter(true, "", "");
    }

    /**
     * Starts from the shared manage base parameters and adds each field under a key of the same
     * name. Fields left unset are stored as null values, because HashMap accepts null.
     */
    public HashMap<String, String> getParamsHashMap() {
        HashMap<String, String> params = createManageBaseParamsHashMap();
        params.put("stationid", stationid);
        params.put("loginid", loginid);
        params.put("name", name);
        params.put("type", type);
        params.put("couptype", couptype);
        params.put("sendate", sendate);
        params.put("members", members);
        params.put("coupinfo", coupinfo);
        params.put("recall_mem", recall_mem);
        params.put("avg_money", avg_money);
        params.put("paytype", paytype);
        return params;
    }
}
