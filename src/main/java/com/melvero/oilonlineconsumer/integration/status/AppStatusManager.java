/*
 * Lazily created, process-wide single instance holding one int app status. It starts at
 * AppStatusConstant.STATUS_FORCE_KILLED, so a fresh process reports that until setAppStatus
 * changes it.
 */
package com.melvero.oilonlineconsumer.integration.status;

/**
 * App运行状态：进程新建时为被强杀(-1)，启动页设为正常(2)
 */
public class AppStatusManager {

    private static AppStatusManager mInstance;

    private int appStatus = AppStatusConstant.STATUS_FORCE_KILLED;

    /**
     * synchronized so concurrent first calls still create only one instance.
     */
    public static synchronized AppStatusManager getInstance() {
        if (mInstance == null) {
            mInstance = new AppStatusManager();
        }
        return mInstance;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }
}
