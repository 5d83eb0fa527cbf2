/*
 * Product check result with a single sign string that callers compare against "0" to detect a
 * removed product.
 */
package com.melvero.oilonlineconsumer.mine.collection.bean;

import java.io.Serializable;

/**
 * 商品校验：sign "0" 为已下架
 */
public class CheckProductBean implements Serializable {

    private String sign;

    public String getSign() {
        return sign;
    }
}
