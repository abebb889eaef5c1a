/*
 * A table built from an inflated layout with a title TextView, a kind TextView and a ListView
 * body. Callers set the texts with the setters and attach an adapter to the list from
 * getTableBodyListView. They then call setViews, which sizes the list so every row shows at once
 * and sets its width to 90% of the real screen width. setViews must run after the adapter is set;
 * with no adapter it changes nothing.
 */
package com.jalvirex.android.quotation.info.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvirex.android.quotation.info.R;
import com.jalvirex.aqf.utils.DisplayUtils;

/**
 * 资料F10财务信息Item（一个表格）控件
 * 
 */
public class SimpleFinanceTable extends FrameLayout {

    private LinearLayout mLlTable;

    private TextView mTvTableTitle;

    private TextView mTvTableKind;

    private ListView mLvTableBody;

    private Context mContext;

    public SimpleFinanceTable(Context context) {
        super(context);
        initViews(context);
    }

    public SimpleFinanceTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public SimpleFinanceTable(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // The layout is inflated with no parent, so its root's XML layout params are dropped and
        // addView gives it default ones.
        mLlTable = (LinearLayout) layoutInflater.inflate(R.layout.simple_finance_table, null);
        addView(mLlTable);
        // This private helper has the same name as View.findViewById but takes no arguments; it
        // looks up children inside mLlTable only.
        findViewById();
    }

    private void findViewById() {
        mTvTableTitle = (TextView) mLlTable.findViewById(R.id.tv_simpleTableTitle);
        mTvTableKind = (TextView) mLlTable.findViewById(R.id.tv_tableKind);
        mLvTableBody = (ListView) mLlTable.findViewById(R.id.lv_tableBody);
    }

    public void setTableTitle(String titleText) {
        mTvTableTitle.setText(titleText);
    }

    public void setTableTitle(int resTitleText) {
        mTvTableTitle.setText(resTitleText);
    }

    public void setTableKind(String kindText) {
        mTvTableKind.setText(kindText);
    }

    public void setTableKind(int resKindText) {
        mTvTableKind.setText(resKindText);
    }

    /**
     * 设置listview的高度
     * 
     * @param context
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	public void setViews(Context context) {

        if (mLvTableBody != null) {

            Display display = DisplayUtils.getDisplay(context);

            Point point = new Point();

            // getRealSize counts areas such as the navigation bar and needs API 17, which is why
            // the method carries the TargetApi annotation.
            display.getRealSize(point);

            ListAdapter listAdapter = mLvTableBody.getAdapter();

            int height = 0;

            if (listAdapter != null) {

                for (int index = 0; index < listAdapter.getCount(); index++) {

                    // Each row is built fresh with no recycled view and measured unconstrained (a
                    // spec of 0 means UNSPECIFIED), so the height summed is each row's natural
                    // height.
                    View listItem = listAdapter.getView(index, null, mLvTableBody);

                    listItem.measure(0, 0);

                    height += listItem.getMeasuredHeight();
                }

                ViewGroup.LayoutParams layoutParams = mLvTableBody.getLayoutParams();
                // Dividers sit only between rows, so there are count minus one of them. For
                // example, three rows of 40px with a 1px divider give 120 + 2 = 122px. With an
                // empty adapter the count is zero, so the height becomes minus one divider height.
                layoutParams.height = height + mLvTableBody.getDividerHeight() * (listAdapter.getCount() - 1);
                layoutParams.width = (int) (point.x * 0.9);
                mLvTableBody.setLayoutParams(layoutParams);
                // The tag is a snapshot of the current title text; a later setTableTitle does not
                // change it.
                mLvTableBody.setTag(mTvTableTitle.getText().toString());
            }
        }
    }

    public LinearLayout getSimpleFinanceTableLinearLayout() {

        return mLlTable;
    }

    /**
     * 获取主表
     * 
     * @return
     */
    public ListView getTableBodyListView() {

        return mLvTableBody;
    }

}
