/*
 * Callback for reporting an update status code, an update type and the parsed server response.
 */
package com.melvero.oilonlineconsumer.update.bean;

import com.melvero.oilonlineconsumer.update.protocol.SoftUpdateR;

public interface SoftUpdateCallBack {
    void SoftUpdate_StatusUpdate(int m_StatusCode, int updatetype, SoftUpdateR bean);
}
