/*
 * Holds one news list item as strings: id, title, keyword, summary, icon, creation time and
 * content. Every field has a getter and no setter, so the class never changes its own values, and
 * it does no decoding or date parsing; the caller converts createtime or content if needed.
 */
package com.melvero.oilonlineconsumer.main.bean;

import java.io.Serializable;

/**
 * 资讯列表项，content 为 Base64 编码
 */
public class ConsultingInnerBean implements Serializable {

    private String id;
    private String title;
    private String keyword;
    private String summary;
    private String icon;
    private String createtime;
    private String content;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getSummary() {
        return summary;
    }

    public String getIcon() {
        return icon;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getContent() {
        return content;
    }
}
