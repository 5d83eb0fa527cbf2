/*
 * Base activity whose onCreate runs the subclass hooks in a fixed order: build the content view,
 * initView, setOnClickListener, then processLogic. Because the view is set before initView,
 * subclasses can look up their views there with getViewById.
 */
package com.melvero.oilonlineconsumer.base.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * description    ：不监听网络变化的Activity基类（如引导页）
 */
public abstract class NoCheckNetActivity extends AppCompatActivity {

    /**
     * 初始化窗体属性
     */
    protected abstract View setContentView(LayoutInflater inflater,
                                           ViewGroup container, Bundle savedInstanceState);

    /**
     * 初始化控件或者对象
     */
    protected abstract void initView();

    /**
     * 设置点击监听
     */
    protected abstract void setOnClickListener();

    /**
     * 处理数据或逻辑操作
     */
    protected abstract void processLogic();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inner call is the abstract three-argument hook, given a null container; the View it
        // returns goes to the inherited setContentView.
        setContentView(setContentView(getLayoutInflater(), null, savedInstanceState));
        initView();
        setOnClickListener();
        processLogic();
    }

    /**
     * get View by ID
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T getViewById(int id) {
        // The cast is unchecked here, so a wrong target type fails with ClassCastException where
        // the caller uses the result.
        return (T) findViewById(id);
    }
}
