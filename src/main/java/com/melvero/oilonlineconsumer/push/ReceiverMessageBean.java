/*
 * Serializable holder for the two strings is_all and recordid, with plain getters and setters that
 * don't check values, so either may be null.
 */
package com.melvero.oilonlineconsumer.push;

import java.io.Serializable;

public class ReceiverMessageBean implements Serializable {
    private String is_all;
    private String recordid;

    public String getIs_all() {
        return is_all;
    }

    public void setIs_all(String is_all) {
        this.is_all = is_all;
    }

    public String getRecordid() {
        return recordid;
    }

    public void setRecordid(String recordid) {
        this.recordid = recordid;
    }
}
