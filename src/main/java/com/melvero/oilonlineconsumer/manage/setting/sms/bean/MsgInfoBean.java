/*
 * Holds the SMS quota data carried as MsgInfoR content: two counts kept as strings, as Gson reads
 * them from the decrypted reply, and a list of MsgStatus entries.
 */
package com.melvero.oilonlineconsumer.manage.setting.sms.bean;

import java.io.Serializable;
import java.util.List;

public class MsgInfoBean implements Serializable {

    private String msg_surplus_num;
    private String msg_use_num;
    /**
     * Null when the reply has no list field, because Gson leaves absent fields at their default.
     */
    private List<MsgStatus> list;

    public String getMsg_surplus_num() {
        return msg_surplus_num;
    }

    public void setMsg_surplus_num(String msg_surplus_num) {
        this.msg_surplus_num = msg_surplus_num;
    }

    public String getMsg_use_num() {
        return msg_use_num;
    }

    public void setMsg_use_num(String msg_use_num) {
        this.msg_use_num = msg_use_num;
    }

    public List<MsgStatus> getList() {
        return list;
    }

    public void setList(List<MsgStatus> list) {
        this.list = list;
    }
}
