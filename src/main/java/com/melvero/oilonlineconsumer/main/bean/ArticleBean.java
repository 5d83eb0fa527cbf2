/*
 * Holds a headline article's title, keyword and content as strings; the class only exposes them
 * through getters and never sets or decodes them itself.
 */
package com.melvero.oilonlineconsumer.main.bean;

import java.io.Serializable;

/**
 * 首页头条文章，content 为 Base64 编码
 */
public class ArticleBean implements Serializable {

    private String title;
    private String keyword;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getContent() {
        return content;
    }
}
