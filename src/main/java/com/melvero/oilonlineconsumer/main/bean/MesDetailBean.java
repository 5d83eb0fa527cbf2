package com.melvero.oilonlineconsumer.main.bean;

import java.io.Serializable;

/**
 * 资讯详情，content 为 Base64 的 HTML
 */
public class MesDetailBean implements Serializable {

    private String content;

    public String getContent() {
        return content;
    }
}
