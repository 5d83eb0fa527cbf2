/*
 * Vehicle details on an order: car number, quantity and unit price, all kept as strings.
 */
package com.melvero.oilonlineconsumer.order.bean;

import java.io.Serializable;

/**
 * 订单的车辆信息：车号、数量(千克)、单价
 */
public class CarInfo implements Serializable {

    private String car;
    private String num;
    private String price;

    public String getCar() {
        return car;
    }

    public String getNum() {
        return num;
    }

    public String getPrice() {
        return price;
    }
}
