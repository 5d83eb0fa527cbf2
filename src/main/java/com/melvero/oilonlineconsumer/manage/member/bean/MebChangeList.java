/*
 * One change record for a member: type, operator, time and the changed content, all read through
 * getters.
 */
package com.melvero.oilonlineconsumer.manage.member.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 会员变更记录
 */
public class MebChangeList implements Serializable {

    private String type; //变更类型
    private String name; //操作人
    private String time; //时间
    /**
     * getContent returns this list itself, not a copy.
     */
    private List<String> content; //变更内容

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public List<String> getContent() {
        return content;
    }
}
