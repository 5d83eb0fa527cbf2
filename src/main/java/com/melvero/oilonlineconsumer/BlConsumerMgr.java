/*
 * Application-level singleton facade. init creates the location manager and initialises the
 * category, main UI, mine, order, user, software update and oil station managers with the same
 * Context. The remaining methods forward navigation and user or update queries to those managers'
 * singletons. getMyLocMgr returns null until init has run; the forwarding methods do not depend on
 * this class's own state.
 */
package com.melvero.oilonlineconsumer;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.melvero.oilonlineconsumer.category.CategoryMgr;
import com.melvero.oilonlineconsumer.main.MainUiMgr;
import com.melvero.oilonlineconsumer.manage.OilStationMgr;
import com.melvero.oilonlineconsumer.mine.MineMgr;
import com.melvero.oilonlineconsumer.order.OrderMgr;
import com.melvero.oilonlineconsumer.update.SoftUpdateMgr;
import com.melvero.oilonlineconsumer.update.bean.SoftUpdateInfo;
import com.melvero.oilonlineconsumer.user.UserMgr;
import com.valvitec.wzframe.module.IBaseModuleMgr;

public class BlConsumerMgr implements IBaseModuleMgr {
    /**
     * volatile is needed so the double-checked locking in getInstance never publishes a partly
     * constructed instance to another thread.
     */
    private static volatile BlConsumerMgr mInstance = null;

    public static BlConsumerMgr getInstance() {
        if (mInstance == null) {
            synchronized (BlConsumerMgr.class) {
                if (mInstance == null) {
                    mInstance = new BlConsumerMgr();
                }
            }
        }
        return mInstance;
    }


    //************************************************************************************************************
    //** 实例

    private MyLocMgr mMyLocMgr = null;

    @Override
    public boolean init(Context context) {
        // Each init creates a fresh MyLocMgr, dropping any locations a previous one held in
        // memory; the persisted history is read back on demand.
        mMyLocMgr = new MyLocMgr();

        CategoryMgr.getInstance().init(context);
        MainUiMgr.getInstance().init(context);
        MineMgr.getInstance().init(context);
        OrderMgr.getInstance().init(context);
        UserMgr.getInstance().init(context);
        SoftUpdateMgr.getInstance().init(context);
        OilStationMgr.getInstance().init(context);

        // Returns true regardless of what the sub-managers' init calls return.
        return true;
    }

    /**
     * 自动登陆
     */
    public void autologin() {
        UserMgr.getInstance().autologin();
    }

    /**
     * 到登陆界面
     */
    public void toLoginActivity(FragmentActivity activity, int type) {
        UserMgr.getInstance().toLogin(activity, type);
    }

    /**
     * 获取更新信息
     */
    public SoftUpdateInfo getUpdateInfo() {
        return SoftUpdateMgr.getInstance().getUpdateInfo();
    }

    /**
     * 获取市场id
     */
    public String getMarketId() {
        return UserMgr.getInstance().getMarkerid();
    }

    /**
     * 获取用户id
     */
    public String getUserid() {
        return UserMgr.getInstance().getUserid();
    }

    /**
     * 获取用户等级
     */
    public String getLevel() {
        return UserMgr.getInstance().getLevel();
    }

    /**
     * 获取用户名称
     */
    public String getUserName() {
        return UserMgr.getInstance().getUserName();
    }

    /**
     * 获取市场节点
     */
    public String getNode() {
        return UserMgr.getInstance().getNode();
    }

    /**
     * 到首页界面
     */
    public void toMainActivity(FragmentActivity activity) {
        MainUiMgr.getInstance().toMainActivity(activity);
    }

    /**
     * 到商品详情
     */
    public void toProductsDetail(FragmentActivity activity, String supplyGoodsId, String goodsCateId, int productState, int mCarNum) {
        // All arguments, including the product state and cart count, go to MainUiMgr unchanged.
        MainUiMgr.getInstance().toProductsDetail(activity, supplyGoodsId, goodsCateId, productState, mCarNum);
    }

    /**
     * 到订单详情
     */
    public void toOrderDetail(FragmentActivity activity, String tradeOrderId, String tradeOrderNo, String tradeStatus) {
        OrderMgr.getInstance().toOrderDetail(activity, tradeOrderId, tradeOrderNo, tradeStatus);
    }

    /**
     * 获取位置管理
     */
    public MyLocMgr getMyLocMgr() {
        return mMyLocMgr;
    }
    @Override
    public void onDestroy() {

    }

}
