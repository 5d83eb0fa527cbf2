/*
 * One SMS switch, with a message type id and a status string in which "1" means enabled.
 */
package com.melvero.oilonlineconsumer.manage.setting.sms.bean;

import java.io.Serializable;

/**
 * 短信开关
 */
public class MsgStatus implements Serializable {

    private String msg_id; //短信类型（2：班结 3：余额变动 4：积分变动）
    private String status; //状态（1：开启）

    public String getMsg_id() {
        return msg_id;
    }

    public String getStatus() {
        return status;
    }
}
