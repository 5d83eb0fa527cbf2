/*
 * Holds one carousel entry's image name and click-through address as strings, read through getters
 * only.
 */
package com.melvero.oilonlineconsumer.main.bean;

import java.io.Serializable;

/**
 * 首页轮播图，image 为 carousel_img/ 下的图片名，url 为点击打开的地址
 */
public class CarouselBean implements Serializable {

    private String image;
    private String url;

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
