/*
 * One page of lost members: a list of ContentBean rows plus a PageBean carrying the total page
 * count. Unlike the other list holders, the page count sits in a nested object rather than beside
 * the list, so it is read as getPage().getCount().
 */
package com.melvero.oilonlineconsumer.manage.coupon.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 流失会员列表
 */
public class LoseMebFragmentBean implements Serializable {

    private List<ContentBean> list;
    /**
     * Nothing here initialises page, so getPage can return null and the chained count lookup would
     * then throw.
     */
    private PageBean page;

    public List<ContentBean> getList() {
        return list;
    }

    public PageBean getPage() {
        return page;
    }

    /**
     * 流失会员
     */
    public static class ContentBean implements Serializable {

        /**
         * Each row is one lost member with fueling count and volume already as display strings.
         */
        private String name; //会员名称
        private String num_str; //加油次数
        private String oil_str; //加油升数

        public String getName() {
            return name;
        }

        public String getNum_str() {
            return num_str;
        }

        public String getOil_str() {
            return oil_str;
        }
    }

    /**
     * 分页
     */
    public static class PageBean implements Serializable {

        private String count; //总页数

        public String getCount() {
            return count;
        }
    }
}
