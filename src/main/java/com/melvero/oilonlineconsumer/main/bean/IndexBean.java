/*
 * Bundles two lists, carousel items and articles, with getters and setters that store and return
 * the same list references. Either list is null until its setter is called.
 */
package com.melvero.oilonlineconsumer.main.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 首页数据
 */

public class IndexBean implements Serializable{
    private List<CarouselBean> carousel;
    private List<ArticleBean> article;

    public void setCarousel(List<CarouselBean> carousel) {
        this.carousel = carousel;
    }

    public void setArticle(List<ArticleBean> article) {
        this.article = article;
    }

    public List<CarouselBean> getCarousel() {
        return carousel;
    }

    public List<ArticleBean> getArticle() {
        return article;
    }
}
