package com.melvero.oilonlineconsumer.manage.credit.bean;

import com.melvero.oilonlineconsumer.manage.paycost.bean.PayCostInner;

/**
 * 赊销交易记录，字段与充值交易记录相同
 */
public class CreditRInner extends PayCostInner {
}
