package com.melvero.oilonlineconsumer.softupdate.bean;

import com.melvero.oilonlineconsumer.softupdate.protocol.SoftUpdateR;

/**
 * 升级返回
 *
 */
public interface SoftUpdateCallBack {

    /**
     *
     * @param UpgradeStatu 升级信息
     * @param status 升级状态
     * @param object 调用对象，便于获取其他数据
     */
    void SoftUpdate_StatusUpdate(int UpgradeStatu, int status, SoftUpdateR object);
}
