// Stand-in for the AMap location SDK (not served here; no location device on this machine): only the members this app calls.
package com.amap.api.location;

/**
 * 定位结果回调
 */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
