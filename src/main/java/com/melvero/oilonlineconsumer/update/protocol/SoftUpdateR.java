/*
 * Update-check reply model that extends the framework's HTTP response base with a list of
 * SoftUpdateBean entries. SoftUpdateRequest fills it from the reply JSON through Gson.
 */
package com.melvero.oilonlineconsumer.update.protocol;

import com.melvero.oilonlineconsumer.update.bean.SoftUpdateBean;
import com.valvitec.wzframe.network.HttpResponseBean;

import java.util.List;

public class SoftUpdateR extends HttpResponseBean {
    /**
     * Stays null when the reply JSON has no "content" field.
     */
    private List<SoftUpdateBean> content;

    public List<SoftUpdateBean> getContent() {
        return content;
    }

    public void setContent(List<SoftUpdateBean> content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "SoftUpdateR{" +
                "content=" + content +
                '}';
    }
}
