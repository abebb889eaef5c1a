/*
 * Binds InfoBean items to list rows that show the title, the media and a shortened update time,
 * reusing row views through a ViewHolder stored in each row's tag. The list is shared by
 * reference: setList takes the caller's list and getList returns the live one. A caller can append
 * to it but must then call notifyDataSetChanged itself.
 */
package com.jalvirex.android.quotation.info.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvirex.android.quotation.info.R;
import com.jalvirex.aqf.bean.InfoBean;

import java.util.ArrayList;

public class InfoListAdapter extends BaseAdapter{
	/**
	 * Starts empty, so getCount is 0 before the first setList.
	 */
	private ArrayList<InfoBean> mList;
	private LayoutInflater mInflater;
	private Context mContext;

	public InfoListAdapter(Context context) {
		mList = new ArrayList<InfoBean>();
		mContext = context;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder = null;
		// A new row is inflated and its three text views are looked up once; recycled rows take
		// them from the tag instead.
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.fragment_info_list_item,
					null);
			mHolder.title = (TextView) convertView
					.findViewById(R.id.info_list_title_tv);
			mHolder.media = (TextView) convertView
					.findViewById(R.id.info_list_media_tv);
			mHolder.time = (TextView) convertView
					.findViewById(R.id.info_list_publdate_tv);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		InfoBean mInfoBean = (InfoBean) getItem(position);
		mHolder.title.setText(mInfoBean.getTitle());
		mHolder.media.setText(mInfoBean.getMedia());
		String strTime = mInfoBean.getUpdateTime();
		// Only the first 10 characters are shown; a shorter time, empty included, is shown as it
		// is.
		if(strTime.length() > 10)
			mHolder.time.setText(strTime.substring(0, 10));
		else
			mHolder.time.setText(strTime);
		return convertView;
	}
	
	/**
	 * Keeps the given list object itself, so later changes to it show up after the next
	 * notifyDataSetChanged.
	 */
	public void setList(ArrayList<InfoBean> list){
		this.mList = list;
	}
	
	public ArrayList<InfoBean> getList(){
		return this.mList;
	}

	public class ViewHolder {
		public TextView title;
		public TextView media;
		public TextView time;
	}
}
