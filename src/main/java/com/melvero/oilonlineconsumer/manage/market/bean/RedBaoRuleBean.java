/*
 * A fueling amount band in fen and the red packets it grants; min "10000" and max "20000" mean 100
 * to 200 yuan.
 */
package com.melvero.oilonlineconsumer.manage.market.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 红包规则
 */
public class RedBaoRuleBean implements Serializable {

    private String min; //加油金额下限（分）
    private String max; //加油金额上限（分）
    /**
     * getBao returns the list itself and it is null until filled from outside.
     */
    private List<RedBaoInfoBean> bao; //红包

    public String getMin() {
        return min;
    }

    public String getMax() {
        return max;
    }

    public List<RedBaoInfoBean> getBao() {
        return bao;
    }
}
