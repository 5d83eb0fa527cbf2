package com.melvero.oilonlineconsumer.base.view.converientbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * 用来生成view
 */
public interface Holder<T> {
    //可以理解为构造函数
    View createView(Context context);

    //每次对应一个dataList里面的数据
    void UpdateUI(Context context, int position, T data);
}
