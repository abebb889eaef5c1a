package com.jalvirex.android.quotation.fragments.listfragments.modules;

import android.view.View;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * @description : 模块接口
 */
public interface IModule {
    /**
     * 点击表格 name = 表格的名称
     */
    static final int ON_VIEW_CLICK = 0x03EA;
    /**
     * item = adapter.getItem
     */
    static final int ON_ITEM_CLICK = 0x03E9;

    /* 类型定义 */
    static final int THREE_COL_LIST_1_TYPE = 0x03E9;
    /**
     * Type codes share values with the click constants: THREE_COL_LIST_1_TYPE equals ON_ITEM_CLICK
     * and THREE_COL_LIST_2_TYPE equals ON_VIEW_CLICK, so the two sets must not be mixed in one
     * switch.
     */
    static final int THREE_COL_LIST_2_TYPE = 0x03EA;

    /**
     * The factory switch needs every type value to be distinct or it will not compile.
     */
    static final int FOUR_COL_LIST_1_TYPE = 0x03EB;

    static final int GRID_LIST_1_TYPE = 0x1389;
    static final int GRID_LIST_2_TYPE = 0x138A;

    /**
     * @Description : 获取模块的类型
     * @return
     */
    int getModuleType();

    /**
     * @Description : 获取模块的view
     * @return
     */
    View getModuleView();

    /**
     * @Description : 获取模块标签
     * @return
     */
    Object getModuleTag();

    /**
     * @Description : 获取模块的adapter
     * @return
     */
    BaseAdapter getModuleAdapter();

    /**
     * @Description : 设置模块的名字
     * @param name
     */
    void setModuleName(String name);

    /**
     * @Description : 设置模块标签
     * @param obj
     */
    void setModuleTag(Object obj);

    /**
     * @Description : 设置数据列表
     * @param dataList
     */
    void setModuleDataList(ArrayList dataList);

    /**
     * @Description : 添加数据
     * @param dataList
     */
    void appendModuleDataList(ArrayList dataList);

    /**
     * @Description : 设置数据标题是否显示
     * @param isShow
     */
    void setModuleTitleShow(boolean isShow);

    /**
     * @Description : 设置数据副标题是否显示
     * @param isShow
     */

    void setModuleSubtitleShow(boolean isShow);

    /**
     * @Description : 是否显示数据
     * @param isShow
     */
    void setModuleDataShow(boolean isShow);

    /**
     * @Description : 获取模块的头部view
     * @return
     */
    View getModuleTitleBar();

    /**
     * @Description : 设置副标题内容
     * @param text
     */
    void setModuleSubTitleContent(String... text);

    /**
     * @Description : 获取模块的名字
     * @return
     */
    String getModuleName();


    /**
     * @Description : 获取报价表格的副标题内容
     * @return
     */
    String[] getModuleSubTitleContent();


    /**
     * @Description : 是否显示更多
     * @param isShow
     */
    void setMoreListButtonShow(boolean isShow);

    /**
     * @Description : item点击监听
     */
    static interface OnItemClickListener {
        /**
         * @param module 当前的module
         * @param item   点击的item
         */
        void onItemClick(IModule module, Object item);

    }

    /**
     * @param l
     * @Description : 设置子item点击监听
     */
    void setOnItemClickListener(OnItemClickListener l);

    /**
     * @Description : view点击监听
     */
    static interface OnViewClickListener {
        /**
         * @param module      当前的module
         * @param item        点击的view
         * @param modulesname modulse的名字
         */
        void onViewClick(IModule module, View item, String modulesname);

    }

    /**
     * @param l
     * @Description : view点击监听
     */
    void setOnViewClickListener(OnViewClickListener l);

}
