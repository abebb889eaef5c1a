/*
 * Backs the screen for editing the user's watch list stored through OptionalDBManager, with every
 * database call keyed by the OpenUDID device id. getOptionalList loads the list into mOptionalList
 * and returns that same list object, so reordering it in place and then calling updateSortValue
 * saves the new order. The UI fills the list returned by getSelectedDeleteList, and deleteSelected
 * removes those entries from the database.
 */
package com.jalvirex.aqf.services;

import com.jalvirex.adf.bll.BasicServiceImpl;
import com.jalvirex.android.app_engine.engine.TKFragmentActivity;
import com.jalvirex.aqf.bean.OptionalBean;
import com.jalvirex.aqf.db.manager.OptionalDBManager;
import com.jalvirex.aqf.openudid.OpenUDID;

import java.util.ArrayList;

/**
 * <p>
 * Function: 编辑自选股服务
 * </p>
 */
public class EditOptionalServiceImpl extends BasicServiceImpl {
    public TKFragmentActivity mTKFragmentActivity;

    private OptionalDBManager mOptionalDBManager;
    private ArrayList<OptionalBean> mOptionalList;
    private ArrayList<OptionalBean> mSelectedDeleteList;

    /**
     * 构造函数
     * @param activity 当前Activity
     */
    public EditOptionalServiceImpl(TKFragmentActivity activity) {
        this.mTKFragmentActivity = activity;
        initObject();
    }

    private void initObject() {
        // Both lists start empty, so updateSortValue writes nothing until getOptionalList has
        // loaded the list.
        mOptionalDBManager = OptionalDBManager.getInstance(mTKFragmentActivity);
        mOptionalList = new ArrayList<OptionalBean>();
        mSelectedDeleteList = new ArrayList<OptionalBean>();
    }

    /**
     * 获得当前自选股列表
     * @return 自选股列表
     */
    public final ArrayList<OptionalBean> getOptionalList() {
        // Replaces the field with a fresh query result on each call, so a list returned earlier is
        // no longer the one updateSortValue saves.
        mOptionalList = (ArrayList<OptionalBean>) mOptionalDBManager.query(OpenUDID.getUdid());
        return mOptionalList;
    }

    /**
     * 删除已选中的自选股
     */
    public final void deleteSelected() {
        int size = mSelectedDeleteList.size();
        for (int i = 0; i < size; i++) {
            OptionalBean selectedBean = mSelectedDeleteList.get(i);
            // Rows are removed from the database only; mSelectedDeleteList and mOptionalList keep
            // their entries.
            mOptionalDBManager.delete(selectedBean.getName(), selectedBean.getMarket(), selectedBean.getCode(), OpenUDID.getUdid());
        }
    }

    /**
     * 重排后更新自选股顺序存储时的价值
     */
    public final void updateSortValue() {
        // Earlier positions get higher sort values: with 3 entries the pre-decrement gives 2, 1
        // and 0 to positions 0, 1 and 2.
        int size = mOptionalList.size();
        int sort = size;
        for (int i = 0; i < size; i++) {
            OptionalBean optionalBean = mOptionalList.get(i);
            mOptionalDBManager.updateSort(optionalBean.getCode(), optionalBean.getMarket(), --sort, OpenUDID.getUdid());
        }
    }

    /**
     * 获得自选股设置列表,用于删除操作
     * @return 自选股操作设置列表
     */
    public final ArrayList<OptionalBean> getSelectedDeleteList() {
        return mSelectedDeleteList;
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onStop() {
    }
}
