/*
 * Callback that receives the position of the clicked item.
 */
package com.melvero.oilonlineconsumer.base.view.converientbanner.listener;

/**
 * item的点击事件
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
