/*
 * Single-method callback that receives a SwipeMenu for the implementer to configure.
 */
package com.melvero.oilonlineconsumer.base.view.swipemenulistview;

public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
