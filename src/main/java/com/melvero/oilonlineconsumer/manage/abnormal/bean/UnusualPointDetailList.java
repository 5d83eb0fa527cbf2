/*
 * One gift-redemption row with time, refueler, gift and its count and points; every value is a
 * String filled by Gson by field name, so gift_number and gift_points need parsing before
 * arithmetic.
 */
package com.melvero.oilonlineconsumer.manage.abnormal.bean;

import java.io.Serializable;

public class UnusualPointDetailList implements Serializable {
    private String time;
    private String refueler;
    private String gift;
    private String gift_number;
    private String gift_points;

    public String getTime() {
        return time;
    }

    public String getRefueler() {
        return refueler;
    }

    public String getGift() {
        return gift;
    }

    public String getGift_number() {
        return gift_number;
    }

    public String getGift_points() {
        return gift_points;
    }
}
