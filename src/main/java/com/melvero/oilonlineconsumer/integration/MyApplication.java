/*
 * Application startup: onCreate initializes version info, activity tracking, the image loader and
 * PublicMgr in that order. The push and analytics SDKs start only when initSDK is called.
 */
package com.melvero.oilonlineconsumer.integration;

import android.app.Application;

import com.umeng.commonsdk.UMConfigure;
import com.valvitec.wzframe.base.AppManager;
import com.valvitec.wzframe.thirdparty.bitmap.ImgManager;
import com.valvitec.wzframe.version.VersionMgr;

import cn.jpush.android.api.JPushInterface;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // 版本信息要在HttpConstant第一次使用之前读取
        VersionMgr.getinstance().init(this);
        // 记录打开的Activity，供AppManager关闭
        registerActivityLifecycleCallbacks(AppManager.getAppManager());
        // 图片加载；Picasso每个进程只能设置一次，已设置过时沿用
        try {
            // The IllegalStateException is caught so a repeated init in the same process is only
            // logged and the rest of startup still runs.
            ImgManager.getInstance().init(this);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        // SP、网络请求队列和各业务模块
        PublicMgr.getInstance().init(this);
    }

    /**
     * 用户同意协议后初始化第三方SDK：极光推送、友盟统计（appkey取自manifest）
     */
    public void initSDK() {
        // onCreate does not call initSDK, so push and analytics stay inactive until it is called.
        JPushInterface.init(this);
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
    }
}
