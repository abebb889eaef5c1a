/*
 * Shows shareholder rows, each with a name, a holding percentage and a change, from a list given
 * to the constructor. The list is kept by reference and never replaced, so the row count and
 * contents follow it. getView reuses row views through a ViewHolder kept in each row's tag.
 */
package com.jalvirex.android.quotation.info.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvirex.android.quotation.info.R;
import com.jalvirex.aqf.info.beans.ShareHolderBean;
import com.jalvirex.aqf.info.utils.NumberUtils;

import java.util.ArrayList;

public class ShareHolderAdapter extends BaseAdapter
{
    private LayoutInflater mInflater = null;
    /**
     * Holds the holder of the row bound most recently; each getView call sets it before using it,
     * so it carries nothing from one call to the next.
     */
    private ViewHolder mItemView = null;
    
    private ArrayList<ShareHolderBean> tenList = null;
    /**
     * The list must not be null, since getCount reads its size without a check.
     */
    public ShareHolderAdapter(Activity activity, ArrayList<ShareHolderBean> tenList)
    {
        mInflater = LayoutInflater.from(activity);
        this.tenList = tenList;
    }
    
    @Override
    public int getCount()
    {
        return this.tenList.size();

    }

    @Override
    public Object getItem(int position)
    {
        return this.tenList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        
        if(convertView == null)
        {
            mItemView = new ViewHolder();
            
            convertView = mInflater.inflate(R.layout.share_holder_item, null);
            mItemView.nameTv = (TextView) convertView.findViewById(R.id.share_holder_name);
            mItemView.proportionTv = (TextView) convertView.findViewById(R.id.share_holder_proportion);
            mItemView.changeTv = (TextView) convertView.findViewById(R.id.share_holder_change);
           
            convertView.setTag(mItemView);
        }
        else
        {
            mItemView = (ViewHolder)convertView.getTag();
        }
        ShareHolderBean bean = tenList.get(position);
        mItemView.nameTv.setText(bean.getNameOfShareholder());
        // The proportion goes through NumberUtils.format with the arguments 2 and true and then
        // gets a percent sign; the change text is shown as received.
        mItemView.proportionTv.setText(NumberUtils.format(bean.getProportionOfShareholders(), 2, true)+"%");
        mItemView.changeTv.setText(bean.getChange());
        
        return convertView;
    }
    
    public final class ViewHolder
    {
        public TextView nameTv;
        public TextView proportionTv;
        public TextView changeTv;
        
    }
}
