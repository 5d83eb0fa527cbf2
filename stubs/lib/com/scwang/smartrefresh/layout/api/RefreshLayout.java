// Stand-in for SmartRefreshLayout 1.x (not served here): only the members this app calls.
package com.scwang.smartrefresh.layout.api;

/**
 * 刷新布局：下拉刷新、上拉加载更多
 */
public interface RefreshLayout {

    /** 结束刷新 */
    RefreshLayout finishRefresh();

    /** 延时 delayed 毫秒后结束刷新 */
    RefreshLayout finishRefresh(int delayed);

    /** 结束加载更多 */
    RefreshLayout finishLoadMore();

    /** 结束加载更多，success 为 false 时表示加载失败 */
    RefreshLayout finishLoadMore(boolean success);

    /** 结束加载更多并标记没有更多数据 */
    RefreshLayout finishLoadMoreWithNoMoreData();

    /** 设置（或解除）没有更多数据的状态 */
    RefreshLayout setNoMoreData(boolean noMoreData);

    /** 是否启用上拉加载更多 */
    RefreshLayout setEnableLoadMore(boolean enabled);
}
