/*
 * Holds one banner record as four plain String fields with getters and setters. Nothing is parsed
 * or checked, every field is null until set, and the class is Serializable so instances can pass
 * through Java serialization.
 */
package com.melvero.oilonlineconsumer.main.bean;

import java.io.Serializable;

public class BannerBean implements Serializable{

    private String banner;
    private String show_type;
    private String banner_url;
    private String show_hz;

    public String getBanner() {
        return banner;
    }

    public String getShow_type() {
        return show_type;
    }

    public String getBanner_url() {
        return banner_url;
    }

    public String getShow_hz() {
        return show_hz;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setShow_type(String show_type) {
        this.show_type = show_type;
    }

    public void setBanner_url(String banner_url) {
        this.banner_url = banner_url;
    }

    public void setShow_hz(String show_hz) {
        this.show_hz = show_hz;
    }
}
