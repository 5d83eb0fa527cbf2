/*
 * Entry point of the order module: a lazily created singleton that reports itself initialised and
 * holds no state of its own. It forwards the login state to UserMgr and the login screen, market
 * and user queries to BlConsumerMgr. toOrderDetail opens OrderDetailActivity for one order.
 */
package com.melvero.oilonlineconsumer.order;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.melvero.oilonlineconsumer.BlConsumerMgr;
import com.melvero.oilonlineconsumer.user.UserMgr;
import com.valvitec.wzframe.module.IBaseModuleMgr;

public class OrderMgr implements IBaseModuleMgr {

    /**
     * Being volatile, together with the second null check inside the lock, means threads racing on
     * first access create at most one instance.
     */
    private static volatile OrderMgr mInstance = null;

    public static OrderMgr getInstance() {

        if (mInstance == null) {
            synchronized (OrderMgr.class) {
                if (mInstance == null) {
                    mInstance = new OrderMgr();
                }
            }
        }

        return mInstance;
    }

    @Override
    public boolean init(Context context) {
        return true;
    }

    @Override
    public void onDestroy() {

    }

    public boolean get_UserMgr_isLogin() {
        return UserMgr.getInstance().getIsLogin();
    }

    public void toLoginActivity(FragmentActivity activity, int requestCode) {
        BlConsumerMgr.getInstance().toLoginActivity(activity, requestCode);
    }
    public String getMarketId() {
        return BlConsumerMgr.getInstance().getMarketId();
    }
    public String getUserid() {
        return BlConsumerMgr.getInstance().getUserid();
    }

    public String getLevel() {
        return BlConsumerMgr.getInstance().getLevel();
    }
    public String getUserName() {
        return BlConsumerMgr.getInstance().getUserName();
    }
    public String getNode() {
        return BlConsumerMgr.getInstance().getNode();
    }

    //跳转到订单详情
    public void toOrderDetail(FragmentActivity activity,String orderId,String sign,String title){
        Intent intent = new Intent(activity, OrderDetailActivity.class);
        // OrderDetailActivity reads orderid for its request. No type extra is set here, so it
        // falls back to 0 and shows the second header layout.
        intent.putExtra("orderid",orderId);
        intent.putExtra("title",title);
        intent.putExtra("sign",sign);
        activity.startActivity(intent);
    }
}
