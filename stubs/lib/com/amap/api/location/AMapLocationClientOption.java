// Stand-in for the AMap location SDK (not served here; no location device on this machine): only the members this app calls.
package com.amap.api.location;

/**
 * 定位参数
 */
public class AMapLocationClientOption {

    public enum AMapLocationMode {
        Hight_Accuracy
    }

    private long interval = 2000;

    public void setLocationMode(AMapLocationMode mode) {
        // 本机没有定位设备，精度模式不起作用
    }

    /** 连续定位的间隔（毫秒） */
    public void setInterval(long interval) {
        this.interval = interval;
    }

    public long getInterval() {
        return interval;
    }

    /** 是否要地址（逆地理） */
    public void setNeedAddress(boolean needAddress) {
        // 定不到位置，也就没有地址可查
    }
}
