/*
 * Level popup adapter that is a GradePopAdapter with nothing added: each constructor only passes
 * its arguments to the matching superclass constructor.
 */
package com.melvero.oilonlineconsumer.main.adapter;

import android.support.v4.app.FragmentActivity;

import java.util.List;

/**
 * 主页-级别Pop适配器，与型号Pop相同
 */

public class LevelPopAdapter extends GradePopAdapter {

    public LevelPopAdapter(FragmentActivity context) {
        super(context);
    }

    public LevelPopAdapter(FragmentActivity context, List<String> types) {
        super(context, types);
    }
}
