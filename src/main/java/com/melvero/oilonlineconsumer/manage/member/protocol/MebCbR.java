/*
 * Contribution ranking response: the HttpResponseBean fields plus a list of MebCbBean entries,
 * returned as stored.
 */
package com.melvero.oilonlineconsumer.manage.member.protocol;

import com.melvero.oilonlineconsumer.manage.member.bean.MebCbBean;
import com.valvitec.wzframe.network.HttpResponseBean;
import java.util.List;

/**
 * 会员贡献榜返回实体
 */
public class MebCbR extends HttpResponseBean {

    private List<MebCbBean> content;

    public List<MebCbBean> getContent() {
        return content;
    }
}
