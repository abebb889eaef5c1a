package com.jalvirex.android.quotation.info.views;

/**
 * 头部下拉刷新view接口
 */
public interface ILoadingLayout {
    /**
     * Refresh states reported through setState and getState. LOADING is deprecated, so new code
     * should not set it.
     */
    enum State {
        NONE, // 无状态
        RESET, // 下拉刷新到初始状态
        PULL_TO_REFRESH, // 下拉刷新
        RELEASE_TO_REFRESH, // 释放刷新
        REFRESHING, // 正在刷新
        @Deprecated
        LOADING, // 正在加载更多
        NO_MORE_DATA, // 没有更多数据
    }

    /**
     * PULL_TO_REFRESH状态下滑动百分比
     * 
     * @param scale
     */
    void onPull(float scale);

    /**
     * 设置状态
     * 
     * @param state
     */
    void setState(State state);

    /**
     * 获取状态
     * 
     * @return
     */
    State getState();

    /**
     * 获取高度
     * 
     * @return
     */
    int getContentSize();
}
