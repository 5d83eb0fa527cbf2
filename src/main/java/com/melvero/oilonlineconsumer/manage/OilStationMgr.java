/*
 * Lazily created module manager whose init reports success and whose onDestroy does nothing. Its
 * one real job is passing back the user name held by BlConsumerMgr's shared instance.
 */
package com.melvero.oilonlineconsumer.manage;

import android.content.Context;

import com.melvero.oilonlineconsumer.BlConsumerMgr;
import com.valvitec.wzframe.module.IBaseModuleMgr;

public class OilStationMgr implements IBaseModuleMgr {

    private static OilStationMgr mInstance;
    public static OilStationMgr getInstance() {
        if (mInstance == null) {
            mInstance = new OilStationMgr();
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

    public String getUserName() {
        return BlConsumerMgr.getInstance().getUserName();
    }
}
