/*
 * Holds one page of notices from the reply together with count, the total number of pages as text,
 * which the activity parses with Integer.parseInt.
 */
package com.melvero.oilonlineconsumer.mine.message.bean;

import java.util.List;

public class MessageBean {
    private String count;//页数
    private List<MesNoticeBean> list;

    public String getCount() {
        return count;
    }

    public List<MesNoticeBean> getList() {
        return list;
    }

    public void setList(List<MesNoticeBean> list) {
        this.list = list;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
