/*
 * One member's name and contribution value, both read-only strings.
 */
package com.melvero.oilonlineconsumer.manage.member.bean;

import java.io.Serializable;

/**
 * 会员贡献
 */
public class MebCbBean implements Serializable {

    private String name; //会员名称
    private String number; //贡献值

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }
}
