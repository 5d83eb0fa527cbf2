/*
 * Describes one entry by giftid, gift_name, gift_number and gift_points, all kept as strings
 * exactly as set. No getter substitutes a default, so callers must handle null for fields never
 * filled, unlike RecordBean, whose getters return an empty string.
 */
package com.melvero.oilonlineconsumer.manage.record.bean;

import java.io.Serializable;

public class PointsInfoExChangeList implements Serializable{
    private String giftid;
    private String gift_name;
    private String gift_number;
    private String gift_points;

    public String getGiftid() {
        return giftid;
    }

    public void setGiftid(String giftid) {
        this.giftid = giftid;
    }

    public String getGift_name() {
        return gift_name;
    }

    public void setGift_name(String gift_name) {
        this.gift_name = gift_name;
    }

    public String getGift_number() {
        return gift_number;
    }

    public void setGift_number(String gift_number) {
        this.gift_number = gift_number;
    }

    public String getGift_points() {
        return gift_points;
    }

    public void setGift_points(String gift_points) {
        this.gift_points = gift_points;
    }
}
