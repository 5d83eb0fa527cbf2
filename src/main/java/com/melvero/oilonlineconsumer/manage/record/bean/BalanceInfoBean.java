/*
 * Groups three nested BalanceInfoNumBean values under info_10, info_20 and info_30, with plain
 * accessors that return null for any key never set; it is Serializable, as it must be to serve as
 * a field of NoOilSaleInfo.
 */
package com.melvero.oilonlineconsumer.manage.record.bean;

import java.io.Serializable;

public class BalanceInfoBean implements Serializable{
    private BalanceInfoNumBean info_10;

    public BalanceInfoNumBean getInfo_10() {
        return info_10;
    }

    public void setInfo_10(BalanceInfoNumBean info_10) {
        this.info_10 = info_10;
    }

    public BalanceInfoNumBean getInfo_20() {
        return info_20;
    }

    public void setInfo_20(BalanceInfoNumBean info_20) {
        this.info_20 = info_20;
    }

    public BalanceInfoNumBean getInfo_30() {
        return info_30;
    }

    public void setInfo_30(BalanceInfoNumBean info_30) {
        this.info_30 = info_30;
    }

    private BalanceInfoNumBean info_20;
    private BalanceInfoNumBean info_30;

}
