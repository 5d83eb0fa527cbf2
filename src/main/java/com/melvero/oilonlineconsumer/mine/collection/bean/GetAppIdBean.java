/*
 * Holds the values needed to open a mini program: app id, user name, page path and program type,
 * all as strings with getters only.
 */
package com.melvero.oilonlineconsumer.mine.collection.bean;

import java.io.Serializable;

/**
 * 小程序信息
 */
public class GetAppIdBean implements Serializable {

    private String appId;
    private String userName;
    private String path;
    private String miniprogramType;

    public String getAppId() {
        return appId;
    }

    public String getUserName() {
        return userName;
    }

    public String getPath() {
        return path;
    }

    public String getMiniprogramType() {
        return miniprogramType;
    }
}
