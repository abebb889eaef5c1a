/*
 * Builds a titled grid section with a more icon. The constructor inflates one layout, finds its
 * title bar, more icon, empty-data text and GridView, attaches an adapter over the module's own
 * row list and wires both click paths. The data setters replace or extend that list, refresh the
 * adapter, and then size the grid from the average measured item height times the number of rows
 * of three. A tap on the more icon reaches the OnViewClickListener with the module name; a grid
 * tap is converted to the adapter's item and reaches the OnItemClickListener.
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
import com.jalvirex.android.quotation.adapters.GridList2Adapter;

import java.util.ArrayList;

/**
 * 
 * @Description: 九宫格模块2
 */
public class GridList2Module implements IModule {

	/**
	 * This returns GRID_LIST_2_TYPE, the type the factory builds this class for,
	 * so callers can tell the two grids apart by type.
	 */
	private final int mType = IModule.GRID_LIST_2_TYPE;

	private String mName = "";
	private String[] mSubTitleArray = null;

	private View mRootView = null;
	private Object mDescripty = null;
	/**
	 * Rows behind the adapter; the list is only cleared and refilled, so the instance the adapter
	 * received stays current.
	 */
	private ArrayList mDataLsit = new ArrayList();
	private GridList2Adapter mAdapter = null;
	private boolean mIsShowTitle = false;
	private boolean mIsShowData = false;
	private Context mContext = null;

	/**
	 * Both listeners start null; the private handlers check for null before calling them.
	 */
	private OnViewClickListener viewClickListener = null;
	private OnItemClickListener itemClickListener = null;

	private RelativeLayout mTitleRL = null;
	private TextView mTitleTextView = null;
	private ImageView mGroupMoreView = null;
	private TextView mDataNoneTextView = null;
	private GridView mGridView = null;

	/**
	 * The order matters: initViews and setListeners dereference the views that findViews looks up.
	 */
	protected GridList2Module(Context context, String moduleName,
			boolean isShowTitle, boolean isShowSubtitle) {
		super();
		mContext = context;
		mName = moduleName;
		mIsShowTitle = isShowTitle;
		findViews();
		initViews();
		setListeners();
	}

	/**
	 * @Description : 获取子控件的view
	 */
	private void findViews() {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		// Inflated with a null parent; the caller places getModuleView() into its own layout.
		mRootView = inflater.inflate(R.layout.module_grid_list_2_layout, null);
		mTitleRL = (RelativeLayout) mRootView
				.findViewById(R.id.module_grid_list_2_title_layout);
		mTitleTextView = (TextView) mRootView
				.findViewById(R.id.module_grid_list_2_title);
		mGroupMoreView = (ImageView) mRootView
				.findViewById(R.id.module_grid_list_2_more);
		mDataNoneTextView = (TextView) mRootView
				.findViewById(R.id.module_grid_list_2_datanone);
		mGridView = (GridView) mRootView
				.findViewById(R.id.module_grid_list_2_gridview);
	}

	/**
	 * @Description : 初始化控件
	 */
	private void initViews() {
		// The adapter is handed the module's own list instance, which later data calls change in
		// place.
		mAdapter = new GridList2Adapter(mContext, mDataLsit);
		mGridView.setAdapter(mAdapter);
		setModuleName(mName);
		setModuleTitleShow(mIsShowTitle);
	}

	/**
	 * @Description : 设置监听
	 */
	private void setListeners() {
		// A tap on the more icon is reported through onViewClick along with the current module
		// name.
		mGroupMoreView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onViewClick(v);
			}
		});
		mGridView.setOnItemClickListener(new GridView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Converts the position to the adapter's item before notifying. The qualified call
				// avoids resolving against the listener's own four-argument onItemClick, which
				// would not compile.
				GridList2Module.this.onItemClick(mAdapter.getItem(position));
			}
		});
	}

	/*
	 * (non-Javadoc)
	 * @see com.jalvirex.android.quotation.fragments.listfragments.modules.IModule#getModuleType()
	 */
	@Override
	public int getModuleType() {
		return mType;
	}

	/*
	 * (non-Javadoc)
	 * @see com.jalvirex.android.quotation.fragments.listfragments.modules.IModule#getModuleView()
	 */
	@Override
	public View getModuleView() {
		return mRootView;
	}

	/*
	 * (non-Javadoc)
	 * @see com.jalvirex.android.quotation.fragments.listfragments.modules.IModule#getModuleTag()
	 */
	@Override
	public Object getModuleTag() {
		return mDescripty;
	}

	/*
	 * (non-Javadoc)
	 * @see com.jalvirex.android.quotation.fragments.listfragments.modules.IModule#getModuleAdapter()
	 */
	@Override
	public BaseAdapter getModuleAdapter() {
		return mAdapter;
	}

	/*
	 * (non-Javadoc)
	 * @see com.jalvirex.android.quotation.fragments.listfragments.modules.IModule#getModuleTitleBar()
	 */
	@Override
	public View getModuleTitleBar() {
		return mTitleRL;
	}

	/**
	 * @Description : 获取模块的名字
	 * @return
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

	/**
	 * @Description : 设置模块名字
	 * @param name
	 */
	@Override
	public void setModuleName(String name) {
		this.mName = name;
		// onViewClick reports this stored name, so a rename changes what view-click listeners
		// receive.
		mTitleTextView.setText(name);
	}

	/*
	 * (non-Javadoc)
	 * @see com.jalvirex.android.quotation.fragments.listfragments.modules.IModule#setModuleTag(java.lang.Object)
	 */
	@Override
	public void setModuleTag(Object obj) {
		this.mDescripty = obj;
	}

	/**
	 * @Description : 设置list数据
	 * @param dataList
	 */
	@Override
	public void setModuleDataList(ArrayList dataList) {
		// An empty list shows the empty text and hides the grid; any other size shows the grid. A
		// null list throws before any state changes.
		if (dataList.size() <= 0) {
			setModuleDataShow(false);
		} else {
			setModuleDataShow(true);
		}
		// The old rows are replaced in place, so the list ends up holding exactly the given rows.
		mDataLsit.clear();
		mDataLsit.addAll(dataList);
		mAdapter.notifyDataSetChanged();
		// The grid height is recalculated after the adapter refresh, so the measurement sees the
		// new rows.
		setListViewHeightBasedOnChildren();
	}

	/*
	 * (non-Javadoc)
	 * @see com.jalvirex.android.quotation.fragments.listfragments.modules.IModule#appendModuleDataList(java.util.ArrayList)
	 */
	@Override
	public void appendModuleDataList(ArrayList dataList) {
		// Appended rows follow the existing ones, and the height is then recalculated over the
		// whole list.
		mDataLsit.addAll(dataList);
		mAdapter.notifyDataSetChanged();
		setListViewHeightBasedOnChildren();
	}

	/**
	 * @Description : 设置是否显示title
	 * @param isShow
	 */
	@Override
	public void setModuleTitleShow(boolean isShow) {
		mIsShowTitle = isShow;
		// GONE takes the title bar out of the layout rather than leaving blank space.
		if (mIsShowTitle) {
			mTitleRL.setVisibility(View.VISIBLE);
		} else {
			mTitleRL.setVisibility(View.GONE);
		}
	}

	/**
	 * @Description : 是否显示subtitle
	 * @param isShow
	 */
	@Override
	@Deprecated
	public void setModuleSubtitleShow(boolean isShow) {
	}

	/**
	 * @Description : 是否显示数据
	 * @param isShow
	 */
	@Override
	public void setModuleDataShow(boolean isShow) {
		mIsShowData = isShow;
		// After each call only one of the empty text and the grid is visible.
		if (mIsShowData) {
			mDataNoneTextView.setVisibility(View.GONE);
			mGridView.setVisibility(View.VISIBLE);
		} else {
			mDataNoneTextView.setVisibility(View.VISIBLE);
			mGridView.setVisibility(View.GONE);
		}
	}

	/**
	 * @Description : 设置gridview的高度
	 */
	private void setListViewHeightBasedOnChildren() {
		// Same rule as the sums: item heights measured unconstrained, summed and scaled to the
		// number of rows of 3, e.g. 6 items of 50px give 300/3 = 100.
		if (mAdapter != null) {
			int totalHeight = 0;
			// Each position is inflated fresh, with no convertView, then measured and discarded;
			// only its height is kept.
			for (int i = 0; i < mAdapter.getCount(); i++) {
				View listItem = mAdapter.getView(i, null, mGridView);
				listItem.measure(0, 0);
				totalHeight += listItem.getMeasuredHeight();
			}
			ViewGroup.LayoutParams params = mGridView.getLayoutParams();
			int count = mAdapter.getCount();
			// Average item height times the row count, where (count + 2) / 3 rounds the rows up.
			// For example, 7 items totalling 350 px give 350 * 3 / 7 = 150. Multiplying before
			// dividing limits integer rounding to one step, and the zero check avoids dividing by
			// zero for an empty grid.
			params.height = count == 0 ? 0 : totalHeight * ((count + 2) / 3) / count;
			mGridView.setLayoutParams(params);
			mTitleRL.requestFocus();
		}
	}

	/* (non-Javadoc)
	 * @see com.jalvirex.android.quotation.fragments.listfragments.modules.IModule#setModuleSubTitleContent(java.lang.String[])
	 */
	@Override
	public void setModuleSubTitleContent(String... text) {
		// Only stored for getModuleSubTitleContent; this module draws no subtitle from it.
		mSubTitleArray = text;
	}

	/**
	 * @Description : 是否显示更多
	 * @param isShow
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
		this.itemClickListener = l;

	}

	/**
	 * @Description : Item点击事件
	 * @param item
	 */
	private void onItemClick(Object item) {
		if (itemClickListener != null) {
			this.itemClickListener.onItemClick(this, item);
		}
	}

	/* (non-Javadoc)
	 * @see com.jalvirex.android.quotation.fragments.listfragments.modules.IModule#setOnViewClickListener(com.jalvirex.android.quotation.fragments.listfragments.modules.IModule.OnViewClickListener)
	 */
	@Override
	public void setOnViewClickListener(OnViewClickListener l) {
		// Replaces any earlier listener; null makes taps on the more icon do nothing.
		this.viewClickListener = l;
	}

	/**
	 * @Description : 标题的点击事件
	 * @param view
	 */
	private void onViewClick(View view) {
		if (this.viewClickListener != null) {
			// Passes this module, the tapped view and the name currently stored in mName.
			this.viewClickListener.onViewClick(this, view, this.mName);
		}
	}

}
