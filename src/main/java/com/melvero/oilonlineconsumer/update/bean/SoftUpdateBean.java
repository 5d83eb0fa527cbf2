/*
 * One app's version record, with code, limit code, version, download path, file name and note, all
 * kept as strings.
 */
package com.melvero.oilonlineconsumer.update.bean;

import java.io.Serializable;

/**
 * version.json 中一个应用的版本信息，name 为进程名，note 为 Base64 的说明地址
 */
public class SoftUpdateBean implements Serializable {

    private String name;
    /**
     * code and limit_code are strings, so they must be parsed before they can be compared with the
     * int from DeviceMgr.getVersionCode.
     */
    private String code;
    private String limit_code;
    private String version;
    private String path;
    private String filename;
    private String note;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getLimit_code() {
        return limit_code;
    }

    public String getVersion() {
        return version;
    }

    public String getPath() {
        return path;
    }

    public String getFilename() {
        return filename;
    }

    public String getNote() {
        return note;
    }
}
