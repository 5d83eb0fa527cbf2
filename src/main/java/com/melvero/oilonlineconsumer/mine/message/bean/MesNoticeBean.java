/*
 * One notification message, with its text and time as strings.
 */
package com.melvero.oilonlineconsumer.mine.message.bean;

import java.io.Serializable;

/**
 * 消息通知
 */
public class MesNoticeBean implements Serializable {

    private String content;
    private String time;

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }
}
