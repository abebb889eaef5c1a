/*
 * Shows one column of a finance table: a season label above a list of strings taken from a
 * FinanceTableCol2Value. The list's scrolling is linked with the host activity's first-column list
 * and with the col2 lists of sibling fragments. The value must be set through
 * setFinanceTableCol2Value before onCreateView runs, because initData reads it. Later changes
 * reach the screen through updateData.
 */
package com.jalvirex.android.quotation.info.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jalvirex.adf.activitys.v4.BasicFragment;
import com.jalvirex.android.quotation.fragments.IBasicFragment;
import com.jalvirex.android.quotation.info.R;
import com.jalvirex.android.quotation.info.activities.FinanceDetailFragmentActivity;
import com.jalvirex.android.quotation.info.views.RelationActionListView;
import com.jalvirex.aqf.info.beans.FinanceTableCol2Value;

import java.util.List;

public class FinanceTableCol2Fragment extends BasicFragment implements IBasicFragment {

    private View mRootView;
    private TextView mTvTableSeason;
    private RelationActionListView mLvCol1;
    private RelationActionListView mLvCol2;
    private ArrayAdapter<String> mAdapter;
    private FinanceTableCol2Value mFinanceTableCol2Value;
    private FinanceDetailFragmentActivity mActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_finance_tablle_col2, container, false);
        // initData needs only the activity and the value, so it can run before findViews;
        // initViews uses both the adapter and the views, so it must come after both.
        initData();
        findViews();
        initViews();
        setListeners();
        return mRootView;
    }

    @Override
    public void onFragmentResume() {
    }

    @Override
    public void onFragmentPause() {
    }

    @Override
    protected void setListeners() {
    }

    @Override
    protected void findViews() {
        mTvTableSeason = (TextView) mRootView.findViewById(R.id.tv_tableSeason);
        mLvCol2 = (RelationActionListView) mRootView.findViewById(R.id.lv_detailTableCol_2);
    }

    @Override
    protected void initData() {
        mActivity = (FinanceDetailFragmentActivity) getActivity();
        mAdapter = new ArrayAdapter<String>(mActivity, R.layout.item_finance_table_col_2);
        // The rows come from getCol2; if setFinanceTableCol2Value was not called first, the field
        // is null and this line throws.
        mAdapter.addAll(mFinanceTableCol2Value.getCol2());
        mLvCol1 = mActivity.getLvCol1();
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void setTheme() {
    }

    @Override
    protected void initViews() {
        mLvCol2.setSelected(true);
        mTvTableSeason.setText(mFinanceTableCol2Value.getTableSeason());
        mLvCol2.setAdapter(mAdapter);
        registerRelationAction();
    }

    /**
     * 注册数据联动，Activity中的col1、当前col2以及其他FinanceTableCol2Fragment实例的col2之间同时联动
     */
    private void registerRelationAction() {
        // Links are registered in both directions, so each list drives the other.
        mLvCol2.addPuppetListView(mLvCol1);
        mLvCol1.addPuppetListView(mLvCol2);
        List<FinanceTableCol2Fragment> fragmentList = mActivity.getFragmentList();
        for (FinanceTableCol2Fragment fragment : fragmentList) {
            RelationActionListView lvCol2 = fragment.getLvCol2();
            // Skips this fragment and any sibling whose view is not created yet. Each new fragment
            // links to all earlier ones in both directions, so every created col2 list ends up
            // linked with every other.
            if (lvCol2 != null && fragment != this) {
                lvCol2.addPuppetListView(mLvCol2);
                mLvCol2.addPuppetListView(lvCol2);
            }
        }
    }

    public void updateData() {
        // The adapter is null until onCreateView has run; the call is then ignored, and the
        // current value is shown once the view is built.
        if (mAdapter == null) {
            Log.d("finance1", "mAdapter == null");
            return;
        }
        // Clearing before adding replaces the rows instead of appending; notifyDataSetChanged
        // redraws the list.
        mAdapter.clear();
        mAdapter.addAll(mFinanceTableCol2Value.getCol2());
        mAdapter.notifyDataSetChanged();
        mTvTableSeason.setText(mFinanceTableCol2Value.getTableSeason());
    }

    public FinanceTableCol2Value getFinanceTableCol2Value() {
        return mFinanceTableCol2Value;
    }

    public void setFinanceTableCol2Value(FinanceTableCol2Value financeTableCol2Value) {
        this.mFinanceTableCol2Value = financeTableCol2Value;
    }

    public RelationActionListView getLvCol2() {
        return mLvCol2;
    }
}
