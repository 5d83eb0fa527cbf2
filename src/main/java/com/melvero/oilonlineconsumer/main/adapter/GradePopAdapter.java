/*
 * CategoryPopAdapter subclass that adds an array overload of setTypes, which puts "全部" first
 * before passing the list to the parent. The list constructor passes the list through unchanged,
 * so "全部" appears there only if the caller includes it.
 */
package com.melvero.oilonlineconsumer.main.adapter;

import android.support.v4.app.FragmentActivity;

import com.melvero.oilonlineconsumer.category.CategoryPopAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 主页-型号Pop适配器（级别Pop同），与来源Pop共用条目布局
 */

public class GradePopAdapter extends CategoryPopAdapter {

    public GradePopAdapter(FragmentActivity context) {
        super(context);
    }

    /**
     * 列表自带"全部"条目
     */
    public GradePopAdapter(FragmentActivity context, List<String> types) {
        super(context, types);
    }

    /**
     * 服务器返回的型号，首项为"全部"
     */
    public void setTypes(String types[]) {
        // A new list is built instead of editing the fixed-size Arrays.asList view; {"A","B"}
        // becomes ["全部","A","B"], so row 0 is the all entry and a chosen row i maps to array index
        // i - 1.
        List<String> list = new ArrayList<>();
        list.add("全部");
        list.addAll(Arrays.asList(types));
        setTypes(list);
    }
}
