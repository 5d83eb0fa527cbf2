/*
 * Reply of the gun-list call. Gson fills content from the JSON key of that name, and
 * content.getList() supplies the rows that OilGunListAdapter shows.
 */
package com.melvero.oilonlineconsumer.manage.setting.oilgun.protrol;

import com.melvero.oilonlineconsumer.manage.setting.oilgun.bean.OilGunBean;
import com.valvitec.wzframe.network.HttpResponseBean;

/**
 * 获取油枪列表返回bean
 */
public class OilGunListR extends HttpResponseBean {

    private OilGunBean content;

    public OilGunBean getContent() {
        return content;
    }

    public void setContent(OilGunBean content) {
        this.content = content;
    }
}
