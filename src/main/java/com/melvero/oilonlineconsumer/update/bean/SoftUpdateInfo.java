/*
 * Serializable holder for one update's details: download and web addresses, status code, update
 * type, version and code. Strings default to empty and numbers to zero, so an unset field is never
 * null.
 */
package com.melvero.oilonlineconsumer.update.bean;

import java.io.Serializable;

public class SoftUpdateInfo implements Serializable {

    public String downLoadUrl = "";

    public String webUrl = "";

    public int mStatusCode = 0;

    public int updatetype = 0;

    public String version = "";
    public String code = "";

    @Override
    public String toString() {
        // Wraps each string value in single quotes, so an empty field still shows as '' in the
        // output.
        return "SoftUpdateInfo{" +
                "downLoadUrl='" + downLoadUrl + '\'' +
                ", webUrl='" + webUrl + '\'' +
                ", mStatusCode=" + mStatusCode +
                ", updatetype=" + updatetype +
                ", version='" + version + '\'' +
                ", code='" + code + '\'' +
                '}';
    }
}
