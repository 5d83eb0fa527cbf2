package com.melvero.oilonlineconsumer.main.bean;

/**
 * JS 调用传入的定位
 */
public class JSLocation {
    //js调用经度
    public String lon;
    //js调用纬度
    public String lat;

    /**
     * Passed in along with lon and lat, and also kept as a string.
     */
    public String productid;

}
