// Stand-in for the AMap location SDK (not served here; no location device on this machine): only the members this app calls.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;

/**
 * 定位客户端。本机没有定位设备：startLocation 后在主线程回报“未定到位置”，
 * 之后每隔 interval 再报一次，直到 stopLocation。
 */
public class AMapLocationClient {

    /** 定位失败（没有可用的定位来源） */
    private static final int ERROR_NO_FIX = 12;

    private final Handler mHandler;
    private AMapLocationClientOption mOption = new AMapLocationClientOption();
    private AMapLocationListener mListener;
    private boolean mStarted;

    private final Runnable mReport = new Runnable() {
        @Override
        public void run() {
            if (!mStarted) {
                return;
            }
            if (mListener != null) {
                mListener.onLocationChanged(new AMapLocation(ERROR_NO_FIX, 0, 0, "", "", "", ""));
            }
            if (mStarted && mOption.getInterval() > 0) {
                mHandler.postDelayed(this, mOption.getInterval());
            }
        }
    };

    public AMapLocationClient(Context context) {
        mHandler = new Handler(context.getMainLooper());
    }

    public void setLocationOption(AMapLocationClientOption option) {
        mOption = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    public void startLocation() {
        if (!mStarted) {
            mStarted = true;
            mHandler.post(mReport);
        }
    }

    public void stopLocation() {
        mStarted = false;
        mHandler.removeCallbacks(mReport);
    }

    public void onDestroy() {
        stopLocation();
        mListener = null;
    }
}
