/*
 * Serializable holder for one share: title, summary text, separate SMS text, image URL and target
 * page URL. The constructor sets every value once and the getters only read them; nulls are stored
 * as given.
 */
package com.melvero.oilonlineconsumer.base.bean;

import java.io.Serializable;

/**
 * 分享内容：标题、摘要、短信内容、图片地址、跳转地址
 */
public class ShareObjectModel implements Serializable {

    private String title;
    private String content;
    private String smsContent;
    private String imgUrl;
    private String webpageUrl;

    public ShareObjectModel(String title, String content, String smsContent, String imgUrl, String webpageUrl) {
        this.title = title;
        this.content = content;
        this.smsContent = smsContent;
        this.imgUrl = imgUrl;
        this.webpageUrl = webpageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getSmsContent() {
        return smsContent;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getWebpageUrl() {
        return webpageUrl;
    }
}
