/*
 * One page of members with the total page count; the list getter is named getMemberListBeen after
 * its field.
 */
package com.melvero.oilonlineconsumer.manage.member.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 会员列表
 */
public class MemberBean implements Serializable {

    private List<MemberListBean> memberListBeen;
    private String count; //总页数

    public List<MemberListBean> getMemberListBeen() {
        return memberListBeen;
    }

    public String getCount() {
        return count;
    }
}
