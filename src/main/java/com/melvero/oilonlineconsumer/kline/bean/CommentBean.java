/*
 * Serializable holder of one image name, which code reads through getImage.
 */
package com.melvero.oilonlineconsumer.kline.bean;

import java.io.Serializable;

/**
 * 每日油评，image 为评论图片名
 */
public class CommentBean implements Serializable {

    private String image;

    public String getImage() {
        return image;
    }
}
