/*
 * Full profile of one member: card, contact, level, balance, points, coupon count, credit status
 * and limit, registration time, status and a list of cars. All values are strings read through
 * getters, so levels and flags are compared as text, e.g. mlevel "2" is gold. Nothing here
 * initialises the fields, so any value, including the car list, may be null.
 */
package com.melvero.oilonlineconsumer.manage.member.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 会员详情
 */
public class MemberDetailBean implements Serializable {

    /**
     * Compare with "1".equals(is_credit); the value is never parsed as a number here.
     */
    private String is_credit; //是否赊销会员 0、不是 1、是
    private String card_type; //卡类型
    private String cardid; //卡号
    private String name; //姓名
    private String tel; //电话
    private String mlevel; //会员等级（0：普卡，1：银卡，2：金卡，3：钻石）
    private String balance; //余额
    private String points; //积分
    private String coupnum; //优惠券张数
    private String credit_limit; //赊销额度
    /**
     * getCar returns this list itself, and an unset list is null rather than empty.
     */
    private List<CarBean> car; //车辆信息
    private String addtime; //注册时间
    private String pid;
    /**
     * Only "0" marks a valid member; "1", "2" or any other value counts as invalid.
     */
    private String flag; //会员状态（0 为有效，其他为无效）

    public String getIs_credit() {
        return is_credit;
    }

    public String getCard_type() {
        return card_type;
    }

    public String getCardid() {
        return cardid;
    }

    public String getName() {
        return name;
    }

    public String getTel() {
        return tel;
    }

    public String getMlevel() {
        return mlevel;
    }

    public String getBalance() {
        return balance;
    }

    public String getPoints() {
        return points;
    }

    public String getCoupnum() {
        return coupnum;
    }

    public String getCredit_limit() {
        return credit_limit;
    }

    public List<CarBean> getCar() {
        return car;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getPid() {
        return pid;
    }

    public String getFlag() {
        return flag;
    }

    /**
     * 车辆
     */
    public static class CarBean implements Serializable {

        /**
         * The car's plate number, the only value a CarBean holds.
         */
        private String card; //车牌号

        public String getCard() {
            return card;
        }
    }
}
