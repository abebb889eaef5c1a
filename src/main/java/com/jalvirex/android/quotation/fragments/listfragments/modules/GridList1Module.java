/*
 * Builds a titled grid section. The constructor inflates one layout, finds its title bar,
 * empty-data text and GridView, and attaches an adapter over the module's own row list.
 * setModuleDataList and appendModuleDataList change that list and refresh the adapter, then fix
 * the grid's height by measuring every item in rows of three. A grid tap is turned into the
 * adapter's item and passed to the OnItemClickListener together with this module.
 */
package com.jalvirex.android.quotation.fragments.listfragments.modules;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.adapters.GridList1Adapter;

import java.util.ArrayList;

/**
 * 
 * @Description: grid 1形式的模块
 */
public class GridList1Module implements IModule{
	
	/**
	 * Type code used by ModuleFactory's GRID_LIST_1_TYPE case to construct this class.
	 */
	private final int mType = IModule.GRID_LIST_1_TYPE;
	
	private String mName = "";
	private String[] mSubTitleArray = null;
	
	private View mRootView = null;
	private Object mDescripty = null;
	/**
	 * Rows behind the adapter; the list is cleared and refilled but never reassigned, so the
	 * adapter keeps the same instance.
	 */
	private ArrayList mDataLsit = new ArrayList();
	private GridList1Adapter mAdapter = null;
	private boolean mIsShowTitle = false;
	private boolean mIsShowData = false;
	private Context mContext = null;
	
	private OnItemClickListener  itemClickListener = null;
	
	private RelativeLayout mTitleRL = null;
	private TextView mTitleTextView = null;
	private ImageView mGroupMoreView = null;
	private TextView mDataNoneTextView = null;
	private GridView mGridView = null;
	
	/**
	 * The order matters: initViews and setListener use the views that findViews looks up, and the
	 * name and title flag must be stored first.
	 */
	protected GridList1Module(Context context,String moduleName,boolean isShowTitle, boolean isShowSubtitle)
	{
		super();
		mContext = context;
		mName = moduleName;
		mIsShowTitle = isShowTitle;
		findViews();
		initViews();
		setListener();
	}
	
	/**
	 * @Description :  获取 控件
	 */
	private void findViews()
	{
		LayoutInflater inflater = LayoutInflater.from(mContext);
		// Inflated with a null parent; the caller adds getModuleView() to its own container.
		mRootView = inflater.inflate(R.layout.module_grid_list_1_layout, null);
		mTitleRL = (RelativeLayout)mRootView.findViewById(R.id.module_grid_list_1_title_layout);
		mTitleTextView = (TextView)mRootView.findViewById(R.id.module_grid_list_1_title);
		mGroupMoreView = (ImageView)mRootView.findViewById(R.id.module_grid_list_1_more);
		mDataNoneTextView = (TextView)mRootView.findViewById(R.id.module_grid_list_1_datanone);
		mGridView = (GridView)mRootView.findViewById(R.id.module_grid_list_1_gridview);
	}
	
	/**
	 * @Description : 初始化 控件
	 */
	private void initViews()
	{
		// The adapter receives the module's own list instance, which the data methods change in
		// place.
		mAdapter = new GridList1Adapter(mContext, mDataLsit);
		mGridView.setAdapter(mAdapter);
		setModuleName(mName);
		setModuleTitleShow(mIsShowTitle);
	}
	
	/**
	 * @Description : 设置item点击监听
	 */
	private void setListener()
	{
		// GridView reports a position, and the module turns it into the row object with
		// mAdapter.getItem, so listeners receive the item rather than an index.
		mGridView.setOnItemClickListener(new GridView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The qualified call is needed because an unqualified onItemClick would resolve
				// against the listener's own four-argument method and not compile.
				GridList1Module.this.onItemClick(mAdapter.getItem(position));
			}
		});
	}

	/* (non-Javadoc)
	 * @see com.jalvirex.android.quotation.fragments.listfragments.modules.IModule#getModuleType()
	 */
	@Override
	public int getModuleType()
	{
		return mType;
	}

	/* (non-Javadoc)
	 * @see com.jalvirex.android.quotation.fragments.listfragments.modules.IModule#getModuleView()
	 */
	@Override
	public View getModuleView()
	{
		return mRootView;
	}

	/* (non-Javadoc)
	 * @see com.jalvirex.android.quotation.fragments.listfragments.modules.IModule#getModuleTag()
	 */
	@Override
	public Object getModuleTag()
	{
		return mDescripty;
	}

	/* (non-Javadoc)
	 * @see com.jalvirex.android.quotation.fragments.listfragments.modules.IModule#getModuleAdapter()
	 */
	@Override
	public BaseAdapter getModuleAdapter()
	{
		return mAdapter;
	}

	/* (non-Javadoc)
	 * @see com.jalvirex.android.quotation.fragments.listfragments.modules.IModule#setModuleName(java.lang.String)
	 */
	@Override
	public void setModuleName(String name)
	{
		this.mName = name;
		// The stored name is what getModuleName returns.
		mTitleTextView.setText(name);
	}

	/* (non-Javadoc)
	 * @see com.jalvirex.android.quotation.fragments.listfragments.modules.IModule#setModuleTag(java.lang.Object)
	 */
	@Override
	public void setModuleTag(Object obj)
	{
		this.mDescripty = obj;
	}

	/* (non-Javadoc)
	 * @see com.jalvirex.android.quotation.fragments.listfragments.modules.IModule#setModuleDataList(java.util.ArrayList)
	 */
	@Override
	public void setModuleDataList(ArrayList dataList)
	{
		// An empty list shows the empty text and hides the grid; any other size shows the grid. A
		// null list throws NullPointerException before anything changes.
		if(dataList.size()<=0)
		{
			setModuleDataShow(false);
		}else
		{
			setModuleDataShow(true);
		}
		// The rows are replaced in place, so 5 old rows given a new list of 2 leave exactly those
		// 2.
		mDataLsit.clear();
		mDataLsit.addAll(dataList);
		mAdapter.notifyDataSetChanged();
		// The height is recomputed after notifyDataSetChanged, so that getCount and getView
		// already cover the new rows.
		setListViewHeightBasedOnChildren();
	}

	/* (non-Javadoc)
	 * @see com.jalvirex.android.quotation.fragments.listfragments.modules.IModule#appendModuleDataList(java.util.ArrayList)
	 */
	@Override
	public void appendModuleDataList(ArrayList dataList)
	{
		// The new rows follow the existing ones; the height is then recomputed over the full list,
		// not just the added part.
		mDataLsit.addAll(dataList);
		mAdapter.notifyDataSetChanged();
		setListViewHeightBasedOnChildren();
	}

	/* (non-Javadoc)
	 * @see com.jalvirex.android.quotation.fragments.listfragments.modules.IModule#setModuleTitleShow(boolean)
	 */
	@Override
	public void setModuleTitleShow(boolean isShow)
	{
		mIsShowTitle = isShow;
		// GONE removes the title bar from the layout entirely rather than leaving an empty gap.
		if(mIsShowTitle)
		{
			mTitleRL.setVisibility(View.VISIBLE);
		}else
		{
			mTitleRL.setVisibility(View.GONE);
		}
	}

	/* (non-Javadoc)
	 * @see com.jalvirex.android.quotation.fragments.listfragments.modules.IModule#setModuleSubtitleShow(boolean)
	 */
	@Override
	@Deprecated
	public void setModuleSubtitleShow(boolean isShow)
	{
	}

	/* (non-Javadoc)
	 * @see com.jalvirex.android.quotation.fragments.listfragments.modules.IModule#setModuleDataShow(boolean)
	 */
	@Override
	public void setModuleDataShow(boolean isShow)
	{
		mIsShowData =isShow;
		// Exactly one of the empty text and the grid is visible after each call.
		if(mIsShowData)
		{
			mDataNoneTextView.setVisibility(View.GONE);
			mGridView.setVisibility(View.VISIBLE);
		}else
		{
			mDataNoneTextView.setVisibility(View.VISIBLE);
			mGridView.setVisibility(View.GONE);
		}
	}

	// Grid height: sum of the tallest item height in each row of 3
	private void setListViewHeightBasedOnChildren() {
		// Each item is measured unconstrained, on the assumption of three items per row; each
		// row contributes its tallest item, so a partial last row is counted too.
		if(mAdapter!=null)
		{
			// rowHeight tracks the tallest item so far in the current row and resets once that row
			// is added. For example, heights 40, 60, 50, 30, 70 give rows of 60 and 70, for a
			// total of 130.
			int totalHeight = 0;
			int rowHeight = 0;
			for(int i=0;i<mAdapter.getCount();i++){
				// A fresh view is built for each position, with no convertView, only so it can be
				// measured; it is never added to the grid.
				View listItem = mAdapter.getView(i, null, mGridView);
				listItem.measure(0, 0);
				rowHeight = Math.max(rowHeight, listItem.getMeasuredHeight());
				// i%3==2 closes a full row at positions 2, 5, 8 and so on, and the count-1 check
				// closes a last row of one or two items. With no items the loop never runs and the
				// height becomes 0.
				if(i%3==2 || i==mAdapter.getCount()-1){
					totalHeight += rowHeight;
					rowHeight = 0;
				}
			}
			// An explicit pixel height on the existing layout params fixes the grid to the sum of
			// its rows.
			ViewGroup.LayoutParams params = mGridView.getLayoutParams();
			params.height = totalHeight;
			mGridView.setLayoutParams(params);
		}
	}

	/* (non-Javadoc)
	 * @see com.jalvirex.android.quotation.fragments.listfragments.modules.IModule#getModuleTitleBar()
	 */
	@Override
	public View getModuleTitleBar() {
		return mTitleRL;
	}

	/* (non-Javadoc)
	 * @see com.jalvirex.android.quotation.fragments.listfragments.modules.IModule#getModuleName()
	 */
	@Override
	public String getModuleName() {
		return mName;
	}

	/* (non-Javadoc)
	 * @see com.jalvirex.android.quotation.fragments.listfragments.modules.IModule#getModuleSubTitleContent()
	 */
	@Override
	public String[] getModuleSubTitleContent() {
		return mSubTitleArray;
	}

	/* (non-Javadoc)
	 * @see com.jalvirex.android.quotation.fragments.listfragments.modules.IModule#setModuleSubTitleContent(java.lang.String[])
	 */
	@Override
	public void setModuleSubTitleContent(String... text) {
		// Only stored so getModuleSubTitleContent can return it; nothing in this module draws it.
		mSubTitleArray = text;
	}

	/* (non-Javadoc)
	 * @see com.jalvirex.android.quotation.fragments.listfragments.modules.IModule#setMoreListButtonShow(boolean)
	 */
	@Override
	public void setMoreListButtonShow(boolean isShow) {
	}

	/* (non-Javadoc)
	 * @see com.jalvirex.android.quotation.fragments.listfragments.modules.IModule#setOnItemClickListener(com.jalvirex.android.quotation.fragments.listfragments.modules.IModule.OnItemClickListener)
	 */
	@Override
	public void setOnItemClickListener(OnItemClickListener l) {
		// Replaces any earlier listener; null stops item taps from being reported.
		this.itemClickListener  =l;
		
	}

	/**
	 * @Description : item点击事件
	 * @param item
	 */
	private void onItemClick(Object item)
	{
		if(itemClickListener!=null)
		{
			// Passes this module as the source with the item taken from the adapter at the tapped
			// position.
			this.itemClickListener.onItemClick(this, item);
		}
	}

	/* (non-Javadoc)
	 * @see com.jalvirex.android.quotation.fragments.listfragments.modules.IModule#setOnViewClickListener(com.jalvirex.android.quotation.fragments.listfragments.modules.IModule.OnViewClickListener)
	 */
	@Override
	@Deprecated
	public void setOnViewClickListener(OnViewClickListener l) {
		
	}

}
