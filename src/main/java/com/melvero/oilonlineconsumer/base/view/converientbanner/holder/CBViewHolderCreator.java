/*
 * Factory interface that supplies a Holder through its single createHolder method.
 */
package com.melvero.oilonlineconsumer.base.view.converientbanner.holder;

/**
 * 创建Holder
 */
public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
