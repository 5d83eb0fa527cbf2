/*
 * Module entry point kept as a lazily created singleton, using double-checked locking on a
 * volatile field. Its init and onDestroy simply forward to BlConsumerMgr's singleton, so init
 * returns whatever BlConsumerMgr reports.
 */
package com.melvero.oilonlineconsumer;

import android.content.Context;

import com.valvitec.wzframe.module.IBaseModuleMgr;

public class BlConsumerMainMgr implements IBaseModuleMgr {

    private static volatile BlConsumerMainMgr mInstance = null;
    public static BlConsumerMainMgr getInstance() {
        if (mInstance== null) {
            synchronized (BlConsumerMainMgr.class) {
                if (mInstance == null) {
                    mInstance = new BlConsumerMainMgr();
                }
            }
        }
        return mInstance;
    }

    @Override
    public boolean init(Context context) {
        return BlConsumerMgr.getInstance().init(context);
    }
    @Override
    public void onDestroy() {
        BlConsumerMgr.getInstance().onDestroy();
    }
}
