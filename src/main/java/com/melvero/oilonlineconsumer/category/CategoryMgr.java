/*
 * Lazily created, process-wide singleton for the category module. It forwards login state, login
 * navigation and the market, user and level lookups to UserMgr and BlConsumerMgr. init does no
 * setup and reports success, and onDestroy does nothing.
 */
package com.melvero.oilonlineconsumer.category;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.melvero.oilonlineconsumer.BlConsumerMgr;
import com.melvero.oilonlineconsumer.user.UserMgr;
import com.valvitec.wzframe.module.IBaseModuleMgr;

public class CategoryMgr implements IBaseModuleMgr {
    private static volatile CategoryMgr mInstance = null;

    /**
     * Double-checked locking; because the field is volatile, other threads see a fully constructed
     * instance.
     */
    public static CategoryMgr getInstance() {
        if (mInstance == null) {
            synchronized (CategoryMgr.class) {
                if (mInstance == null) {
                    mInstance = new CategoryMgr();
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

    public void toLoginActivity(FragmentActivity activity, int type) {
        BlConsumerMgr.getInstance().toLoginActivity(activity, type);
    }

    public String getMarketId() {
        return BlConsumerMgr.getInstance().getMarketId();
    }

    public String getUserid() { return BlConsumerMgr.getInstance().getUserid(); }

    public String getLevel() { return BlConsumerMgr.getInstance().getLevel(); }
}
