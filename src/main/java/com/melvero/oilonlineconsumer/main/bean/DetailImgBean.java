package com.melvero.oilonlineconsumer.main.bean;

import java.io.Serializable;

/**
 * 商品图片
 */
public class DetailImgBean implements Serializable {
}
