/*
 * Feeds a two-column table to a ListView. The first column holds labels loaded from a string-array
 * resource, the second holds values passed in by the caller, and the two are matched by position.
 * setColsData loads both columns and then drops every row whose value is empty, so the two lists
 * stay the same length. It does not call notifyDataSetChanged.
 */
package com.jalvirex.android.quotation.info.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvirex.android.quotation.info.R;

import java.util.ArrayList;
import java.util.Collections;

public class FinanceListAdapter extends BaseAdapter
{

    private LayoutInflater mInflater;
    private Context mContext;
    private ArrayList<String> mColList_1;
    private ArrayList<String> mColList_2;

    public FinanceListAdapter(Context context)
    {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        mColList_1 = new ArrayList<String>();
        mColList_2 = new ArrayList<String>();
    }

    @Override
    public int getCount()
    {
        // The value column sets the row count, and getView reads the label list at the same
        // positions, so that list needs at least as many entries.
        return mColList_2.size();
    }

    @Override
    public Object getItem(int position)
    {
        return mColList_2.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        if (convertView == null)
        {
            convertView = mInflater.inflate(R.layout.item_finance_table_list, null);
            holder = new ViewHolder();
            holder.tvCol1 = (TextView) convertView.findViewById(R.id.tv_finance_table_col1);
            holder.tvCol2 = (TextView) convertView.findViewById(R.id.tv_finance_table_col2);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        String col1 = mColList_1.get(position);
        String col2 = mColList_2.get(position);
        holder.tvCol1.setText(col1);
        holder.tvCol2.setText(col2);

        return convertView;
    }

    public void setColsData(int resCol1, ArrayList<String> colList_2)
    {
        if (mColList_1.size() != 0)
        {
            mColList_1.clear();
        }
        // The labels always come fresh from the resource, so a second call replaces the first
        // call's labels instead of adding to them.
        Collections.addAll(mColList_1, mContext.getResources().getStringArray(resCol1));

        // The caller's list is kept rather than copied, so the removals in clearData change that
        // list too.
        mColList_2 = colList_2;
        clearData();
    }

    /**
     * 清空从服务器上取得某项内容为空的数据
     */
    private void clearData(){

        // Removing index i shifts the next entry into i, so i is stepped back to check that entry
        // again. For values a, empty, empty, b, both empties go and the labels at 0 and 3 remain.
        for (int i = 0; i < mColList_2.size(); i++)
        {
            if(mColList_2.get(i).equals(""))
            {
                mColList_2.remove(i);
                mColList_1.remove(i);
                i--;
            }
        }

    }

    private class ViewHolder
    {
        TextView tvCol1;
        TextView tvCol2;
    }

}
