/*
 * Holds the current, history and last automatic locations in memory and persists the history
 * location through AppSpMgr. setLoc always makes the new location both current and history and
 * saves it, and also records it as automatic when nLocType is 0. getCurLoc falls back to the
 * persisted history when nothing is in memory.
 */
package com.melvero.oilonlineconsumer;

import com.melvero.oilonlineconsumer.integration.AppSpMgr;

/**
 * 定位管理器
 */
public class MyLocMgr{

    private WzLoc           m_CurLoc  = null;    // 当前定位 当前选择
    private WzLoc           m_HistoryLoc  = null;    // 历史定位
    private WzLoc           m_AutoLoc = null;    // 自动定位

    // 保存位置 同时记为当前定位和历史定位
    public void setLoc(int nLocType, String lat, String lon, String city_name, String district, String addr) {
        WzLoc loc = new WzLoc(nLocType,lat,lon,city_name, district, addr);
        if (nLocType != 0) {    // 非自动定位  则更新为当前选择
            m_CurLoc = loc;
            m_HistoryLoc = loc;
            saveHistoryLoc();
        } else {    // 自动定位 同时记录为自动定位
            m_AutoLoc = loc;
            m_CurLoc = loc;
            m_HistoryLoc = loc;
            saveHistoryLoc();
        }
    }

    // 获取当前位置 若尚无位置则读取历史定位
    public WzLoc getCurLoc() {
        if (m_CurLoc==null && m_HistoryLoc==null) {
            // Only the history is persisted, so after a restart the automatic location stays null
            // until setLoc is called with type 0.
            readHistoryLoc();
            m_CurLoc = m_HistoryLoc;
        }
        return m_CurLoc;
    }

    public WzLoc getAutoLoc() {
        return m_AutoLoc;
    }

    private void saveHistoryLoc() {
        AppSpMgr.getInstance().saveHistoryLoc(m_HistoryLoc);
    }

    private WzLoc readHistoryLoc() {
        m_HistoryLoc =  AppSpMgr.getInstance().getHistoryLoc();
        return m_HistoryLoc;
    }

}
