/*
 * Holds one product parameter as a name and its value, both strings with getters only.
 */
package com.melvero.oilonlineconsumer.main.bean;

import java.io.Serializable;

/**
 * 商品参数：名称和指标
 */
public class PramInfo implements Serializable {

    private String name;
    private String num;

    public String getName() {
        return name;
    }

    public String getNum() {
        return num;
    }
}
