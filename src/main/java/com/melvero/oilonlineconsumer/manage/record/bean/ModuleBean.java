/*
 * Describes one module a station has opened, by its name and a state string in which "on" marks it
 * as open.
 */
package com.melvero.oilonlineconsumer.manage.record.bean;

import java.io.Serializable;

/**
 * 油站开通的模块
 */
public class ModuleBean implements Serializable {

    private String name; //模块名称
    private String state; //状态（on：开通）

    public String getName() {
        return name;
    }

    public String getState() {
        return state;
    }
}
