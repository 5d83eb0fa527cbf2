/*
 * Holds the ordered SwipeMenuItem list for one row. SwipeMenuListView creates an empty menu on
 * each row bind, lets the creator fill it, and lays the items out left to right in list order.
 */
package com.melvero.oilonlineconsumer.base.view.swipemenulistview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 一行的侧滑菜单：若干菜单项，从左到右排列
 */
public class SwipeMenu {

    private Context context;
    private List<SwipeMenuItem> menuItems = new ArrayList<SwipeMenuItem>();

    public SwipeMenu(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void addMenuItem(SwipeMenuItem item) {
        menuItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        // Returns the live list, not a copy, so adding to it changes the menu.
        return menuItems;
    }
}
