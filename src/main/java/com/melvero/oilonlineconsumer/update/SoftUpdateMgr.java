/*
 * Asks the server for the current app version and classifies the answer against the installed
 * version code for a callback. version() stores the listener and sends a "softupdate" request with
 * this object as the HTTP callback. onFinish then compares the returned codes with the installed
 * version code and calls the listener. As a singleton, it also caches the last update info
 * alongside a stored version string in AppSpMgr.
 */
package com.melvero.oilonlineconsumer.update;

import android.content.Context;
import android.text.TextUtils;

import com.melvero.oilonlineconsumer.integration.AppSpMgr;
import com.melvero.oilonlineconsumer.update.bean.SoftUpdateBean;
import com.melvero.oilonlineconsumer.update.bean.SoftUpdateCallBack;
import com.melvero.oilonlineconsumer.update.bean.SoftUpdateInfo;
import com.melvero.oilonlineconsumer.update.protocol.SoftUpdateR;
import com.melvero.oilonlineconsumer.update.protocol.SoftUpdateRequest;
import com.valvitec.wzframe.device.DeviceMgr;
import com.valvitec.wzframe.module.IBaseModuleMgr;
import com.valvitec.wzframe.network.HttpCallback;
import com.valvitec.wzframe.wzlog.MyLogUtil;

import java.util.List;

public class SoftUpdateMgr implements IBaseModuleMgr, HttpCallback {

    private static volatile SoftUpdateMgr mInstance;
    private final int REQUEST_CODE_VERSION = 321;
    private Context mContext;
    private SoftUpdateInfo mUpdateInfo = null;
    private SoftUpdateCallBack listener;

    /**
     * Double-checked locking; the volatile field ensures other threads see a fully constructed
     * instance.
     */
    public static SoftUpdateMgr getInstance() {
        if (mInstance == null) {
            synchronized (SoftUpdateMgr.class) {
                if (mInstance == null) {
                    mInstance = new SoftUpdateMgr();
                }
            }
        }
        return mInstance;
    }

    @Override
    public boolean init(Context context) {
        mContext = context;
        // A stored version with no readable saved update info is cleared, so the version string
        // and the cached info stay consistent.
        if (!TextUtils.isEmpty(AppSpMgr.getInstance().getVersion())) {
            mUpdateInfo = AppSpMgr.getInstance().readUpdateInfo();
            if (mUpdateInfo == null) {
                AppSpMgr.getInstance().setVersion("");
            }
        }
        return true;
    }

    @Override
    public void onDestroy() {
        // Drops the listener so a late response does not call back into a caller that is gone.
        if (listener != null) {
            listener = null;
        }
    }

    public void version(SoftUpdateCallBack listener) {
        this.listener = listener;
        requerstVersion();
    }

    private void requerstVersion() {
        SoftUpdateRequest request = new SoftUpdateRequest(mContext, this, "softupdate", REQUEST_CODE_VERSION);
        request.upload();
    }

    @Override
    public void onFinish(String service, int requestCode, Object object) {
        if (requestCode == REQUEST_CODE_VERSION) {
            SoftUpdateR r = (SoftUpdateR) object;
            int deviceCode = DeviceMgr.getVersionCode(mContext);
            String deviceName = DeviceMgr.getProcessName(mContext);
            List<SoftUpdateBean> contents = r.getContent();
            if (contents == null) return;
            int recommendCode = 0;
            int startUpdate = 0;
            for (int i = 0; i < contents.size(); i++) {
                // Only entries whose name equals the running process name count, and if several
                // match, the last one wins. With no match both codes stay 0, and the final "no new
                // version" branch is reached for any positive installed code.
                if (contents.get(i).getName().equals(deviceName) && !TextUtils.isEmpty(contents.get(i).getCode())) {
                    recommendCode = Integer.parseInt(contents.get(i).getCode());
                    AppSpMgr.getInstance().setVersionCode(contents.get(i).getCode());
                    startUpdate = Integer.parseInt(contents.get(i).getLimit_code());
                }
            }
            // The log texts mark (0,0) as no new version, (1,1) as an update and (1,2) as a forced
            // update. For example, installed 5, recommended 7 and limit 3 gives (1,1); installed 2
            // with limit 3 gives (1,2).
            if (deviceCode == recommendCode) {
                MyLogUtil.i("======无新版本=========");
                if (listener != null) {
                    listener.SoftUpdate_StatusUpdate(0, 0, r);
                }
            } else if (recommendCode > deviceCode && recommendCode > startUpdate && deviceCode >= startUpdate) {
                MyLogUtil.i("======有更新=========");
                if (listener != null) {
                    listener.SoftUpdate_StatusUpdate(1, 1, r);
                }
            } else if (deviceCode < startUpdate) {
                MyLogUtil.i("======强制更新=========");
                if (listener != null) {
                    listener.SoftUpdate_StatusUpdate(1, 2, r);
                }
            } else {
                MyLogUtil.i("======无新版本=========");
                if (listener != null) {
                    listener.SoftUpdate_StatusUpdate(0, 0, r);
                }
            }
        }
    }

    @Override
    public void onStartRequest(String service, int requestCode) {
    }

    @Override
    public void onCancelRequest() {
    }

    @Override
    public boolean onRequestErr(String service, int requestCode, int statusCode, String message) {
        return false;
    }

    /**
     * The version string is written only when there is no cached info or the version changed; the
     * new info then replaces the cache and is saved.
     */
    public void updateSucess(SoftUpdateInfo updateInfo) {
        if (mUpdateInfo == null || !mUpdateInfo.version.equals(updateInfo.version))
            AppSpMgr.getInstance().setVersion(updateInfo.version);
        mUpdateInfo = updateInfo;
        AppSpMgr.getInstance().saveUpdateInfo(mUpdateInfo);
    }

    public SoftUpdateInfo getUpdateInfo() {
        return mUpdateInfo;
    }
}
