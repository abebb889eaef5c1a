/*
 * Builds a pull-to-refresh screen that lists option underlying quotes and keeps it in step with a
 * quotation service. On the first onCreateView call it creates the service and controller and
 * wraps the scroll view's content in one vertical layout. It then builds a module for each
 * configured entry whose service field value is 1, fills it from cache, and registers listeners
 * and a data observer. Modules live in mModulesMap keyed by the integer type the service reports,
 * so cache callbacks and onDataChanged both find their module by type. onFragmentResume and
 * onFragmentPause start and stop the service, and onRefresh asks it to reload and ends the pull
 * animation after 500 ms.
 */
package com.jalvirex.android.quotation.fragments.listfragments;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.adapters.ThreeColList1Adapter;
import com.jalvirex.android.quotation.controllers.NDOTargetListFragmentController;
import com.jalvirex.android.quotation.fragments.ListBasicFragment;
import com.jalvirex.android.quotation.fragments.listfragments.modules.IModule;
import com.jalvirex.android.quotation.fragments.listfragments.modules.ModuleFactory;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshScrollView;
import com.jalvirex.aqf.bean.FragmentConfig;
import com.jalvirex.aqf.bean.ListCacheBean;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.services.BasicQuntationService;
import com.jalvirex.aqf.services.NDOTargetListServiceImpl;
import com.jalvirex.aqf.utils.DateUtils;
import com.jalvirex.aqf.utils.NumberUtils;
import com.jalvirex.aqf.utils.QuotationConfigUtils;
import com.jalvirex.aqf.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NDOTargetListFragment extends ListBasicFragment {
	private NDOTargetListServiceImpl mService = null;
	private NDOTargetListFragmentController mController = null;
	private PullToRefreshScrollView mRefreshView = null;
	private ScrollView mScrollView = null;
	private LinearLayout mScrollRoot = null;
	private LayoutInflater mInflater = null;
	private View mRoot = null;

	private int mStockNameColor = 0;

	private int mStockSubTitleColor = 0;

	// value|每个moudle对应每个moudle的信息
	private Map<Integer, IModule> mModulesMap = new HashMap<Integer, IModule>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Setup runs only on the first call. Later calls return the same inflated view, so modules
		// are not added again and listeners are not registered twice.
		if (mRoot == null) {
			mInflater = inflater;
			mRoot = inflater.inflate(R.layout.fragment_ndo_target_list_layout,
					null);

			initObject();

			findViews(mRoot);

			// Order matters: initViews creates mScrollRoot, which initModule adds module views to,
			// and initModule fills mModulesMap, which initData and setListeners look modules up
			// in.
			initViews();

			initModule();

			initData();

			setListeners();

		}
		return mRoot;
	}

	/**
	 * 初始化所需对象
	 */
	private void initObject() {
		// Each object is created only if absent, and the service is built with the module list
		// from this fragment's config.
		if (mService == null) {
			FragmentConfig fc = QuotationConfigUtils.getFragmentConfig(
					mActivity, getClass());
			mService = new NDOTargetListServiceImpl(mActivity,
					fc.getModulesList());
		}
		if (mController == null) {
			mController = new NDOTargetListFragmentController(this);
		}

		// Without an activity, both colors keep their default of 0.
		if (mActivity != null) {
			mStockNameColor = mActivity.getResources().getColor(
					R.color.NDOTargetListFragment_tv_name);

			mStockSubTitleColor = mActivity.getResources().getColor(
					R.color.NDOTargetListFragment_tv_subtitle);
		}

	}

	@Override
	public String getName() {
		return "股票期权";
	}

	@Override
	protected void findViews(View root) {
		mRefreshView = (PullToRefreshScrollView) root
				.findViewById(R.id.fragment_ndo_target_list_scroll);
		// Content goes into the ScrollView inside the pull-to-refresh wrapper, not into the
		// wrapper itself.
		mScrollView = mRefreshView.getRefreshableView();
	}

	@Override
	protected void initModule() {
		List<String> moduleList = QuotationConfigUtils.getModuleList(mActivity,
				getClass());
		// The service turns each configured field name into an integer, and only 1 builds the
		// underlying-quote module while other values are skipped. Switching on the Integer unboxes
		// it, so a null value throws NullPointerException.
		for (int i = 0; i < moduleList.size(); i++) {
			String fieldName = moduleList.get(i);
			Integer value = (Integer) mService.getFieldValue(fieldName);
			switch (value) {
			case 1:
				initNDOTargetQuotationModule();
				break;
			default:
				break;
			}
		}

	}

	/**
	 * 创建标的行情moudle
	 */
	private void initNDOTargetQuotationModule() {
		IModule NDOTargetQuotationModule = ModuleFactory.createModule(
				mActivity, 1001);
		// Module views are appended in the order of the configured list.
		mScrollRoot.addView(NDOTargetQuotationModule.getModuleView());
		ThreeColList1Adapter adapter = (ThreeColList1Adapter) NDOTargetQuotationModule
				.getModuleAdapter();
		// Binds one row. Column 1 shows the name in bold over the code in the subtitle color.
		// Column 2 shows the price from cacheCol1 formatted by type and colored by the sign of
		// cacheCol2. Column 3 shows cacheCol3 as a percentage. cacheCol2 and cacheCol3 must hold
		// numeric text, or parsing throws NumberFormatException.
		adapter.setOnGetViewListener(new ThreeColList1Adapter.OnGetViewListener() {

			@Override
			public void onGetView(Object item, int position, ThreeColList1Adapter.ViewHolder holder) {
				ListCacheBean bean = (ListCacheBean) item;
				float up = Float.parseFloat(bean.getCacheCol2());
				holder.col1_1.setText(bean.getName());
				holder.col1_2.setText(bean.getCode());
				holder.col2.setText(NumberUtils.format(bean.getCacheCol1(),
						bean.getType()));
				
				// cacheCol3 is a fraction: 0.0123 becomes 1.23 and is formatted with 2 and true;
				// since that parses above 0 it gets a leading + and a trailing %. A negative value
				// keeps its own minus sign and only gets %.
				String col3Str = NumberUtils.format(Double.parseDouble(bean.getCacheCol3()) * 100.0,2, true);
                if (Float.parseFloat(col3Str) > 0) {
                	col3Str = "+" + col3Str + "%";
                } else {
                    col3Str = col3Str + "%";
                }
                holder.col3.setText(col3Str);
				holder.col2.setTypeface(Typeface.DEFAULT_BOLD);
				holder.col1_1.setTypeface(Typeface.DEFAULT_BOLD);

				holder.col1_2.setTextColor(mStockSubTitleColor);
				
				// The color follows the raw cacheCol3, while the plus sign above follows the
				// formatted text; zero gets gray #666666.
				if(Double.parseDouble(bean.getCacheCol3())  > 0){
					holder.col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
				} else if(Double.parseDouble(bean.getCacheCol3()) < 0){
					holder.col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
				} else{
					holder.col3.setTextColor(Color.parseColor("#666666"));
				}
				if (up > 0) {
					holder.col2.setTextColor(Color
							.parseColor(QuotationConfigUtils.sPriceUpColor));
				} else if (up < 0) {
					holder.col2.setTextColor(Color
							.parseColor(QuotationConfigUtils.sPriceDownColor));
				} else {
					holder.col2.setTextColor(Color.parseColor("#666666"));
				}
			}
		});

		NDOTargetQuotationModule.setModuleName("期权标的");
		NDOTargetQuotationModule.setModuleSubTitleContent("标的名称", "现价",
				"涨跌幅");
		// The tag carries type 1, which matches the key the module is stored under below, together
		// with sort settings naming column index 3.
		Map<String, Object> tagMap = new HashMap<String, Object>();
		tagMap.put("type", 1);
		tagMap.put("sortBy", 1);
		tagMap.put("order", 0);
        tagMap.put("sortByColIndex", 3);
		NDOTargetQuotationModule.setModuleTag(tagMap);
		mModulesMap.put(1,
				NDOTargetQuotationModule);
	}

	@Override
	protected void setListeners() {
		// Runs after initModule, so only modules already in mModulesMap are registered with the
		// controller, each under both 1002 and 1001.
		mActivity.registerListener(999,
				mRefreshView, mController);
		for (IModule module : mModulesMap.values()) {
			mActivity.registerListener(1002,
					module, mController);
			mActivity.registerListener(1001,
					module, mController);
		}
		// 注册数据刷新监听器
		mService.registDataObserver(mObserver);
	}

	/**
	 * 出事化数据方式: 缓存 此时数据时前一刻的缓存数据
	 */
	@Override
	protected void initData() {
		List<String> moduleList = QuotationConfigUtils.getModuleList(mActivity,
				getClass());
		// Each field name is resolved to a type exactly as in initModule, and setData is then
		// called once per type.
		for (int i = 0; i < moduleList.size(); i++) {
			String fieldName = moduleList.get(i);
			Integer type = (Integer) mService.getFieldValue(fieldName);
			setData(type);
		}

	}

	/**
	 * 设置moudle 数据
	 * 
	 * @param type
	 */
	private void setData(final Integer type) {
		// On success the cached list replaces the module's data; a failure leaves the module as it
		// was.
		mService.getDataCache(type, new ICallBack() {

			@Override
			public void successCallBack(Object obj) {
				ArrayList<ListCacheBean> list = (ArrayList<ListCacheBean>) obj;
				mModulesMap.get(type).setModuleDataList(list);
			}

			@Override
			public void failCallBack(String errorCode, String errorInfo) {

			}
		});

	}

	@Override
	protected void initViews() {
		// A ScrollView takes only one direct child, so every module view goes into this single
		// vertical layout.
		mScrollRoot = new LinearLayout(mActivity);
		ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		mScrollRoot.setLayoutParams(param);
		mScrollRoot.setOrientation(LinearLayout.VERTICAL);
		mScrollView.addView(mScrollRoot);
	}

	/**
	 * Each pushed update replaces the whole list of the module stored under the given type.
	 */
	private BasicQuntationService.DataChangeObserver mObserver = new BasicQuntationService.DataChangeObserver() {

		@Override
		public void onDataChanged(int type, Object lastData) {
			mModulesMap.get(type).setModuleDataList(
					(ArrayList<ListCacheBean>) lastData);
		}
	};

	/**
	 * 刷新回掉
	 */
	@Override
	public void onRefresh() {
		// Only failures are handled here, shown as a toast with the error code and the message on
		// separate lines.
		mService.refreshData(new ICallBack() {
			@Override
			public void successCallBack(Object obj) {

			}

			@Override
			public void failCallBack(String errorCode, String errorInfo) {
				ToastUtils.Toast(mActivity, "错误代码:" + errorCode + "\r\n错误信息:"
						+ errorInfo);
			}

		});
		mActivity.startRefresh();
		// The refresh indicators stop after a fixed 500 ms on the thread that called onRefresh,
		// whether or not refreshData has answered.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// 停止动画效果
				refreshComplete();
				mActivity.stopRefresh();
			}
		}, 500L);
	}

	public void refreshComplete() {
		mRefreshView.onPullDownRefreshComplete();
		// The last-updated label shows the current time as HH:mm:ss.
		mRefreshView.setLastUpdatedLabel(DateUtils.getDateString("HH:mm:ss"));
	}

	/**
	 * 设置页面皮肤
	 */
	@Override
	public void setTheme() {

	}

	/**
	 * 屏幕显示是调用
	 */
	@Override
	public void onFragmentResume() {
		// The null checks cover calls made before onCreateView has created the service, or made
		// while no activity is attached.
		if (mActivity != null) {
			mActivity.hideOptionalEdit();
		}

		if (mService != null) {
			mService.onResume();
		}

		Log.i("LIVE", "NDOTargetResume");
	}

	/**
	 * 屏幕停止显示时调用
	 */
	@Override
	public void onFragmentPause() {
		// Stops the service while the screen is hidden; onFragmentResume restarts it.
		if (mService != null) {
			mService.onStop();
		}
		Log.i("LIVE", "NDOTargetPause");

	}

}
