/*
 * Builds a pull-to-refresh, scrollable screen of stock list modules whose contents come from a
 * GGTListServiceImpl. onCreateView inflates the layout once and runs setup in a fixed order:
 * service, controller and colors, then the scroll container, then modules, cached data and
 * listeners. Each module is stored in mModulesMap under the integer type the service reports for a
 * configured field name, and both the initial cache load and later observer pushes find their
 * module by that type. A pull-down asks the service to refresh and closes the indicator after a
 * fixed 500 ms; resume and pause are passed on to the service.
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
import com.jalvirex.android.quotation.controllers.GGTListFragmentController;
import com.jalvirex.android.quotation.fragments.ListBasicFragment;
import com.jalvirex.android.quotation.fragments.listfragments.modules.IModule;
import com.jalvirex.android.quotation.fragments.listfragments.modules.ModuleFactory;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshScrollView;
import com.jalvirex.aqf.bean.FragmentConfig;
import com.jalvirex.aqf.bean.ListCacheBean;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.services.BasicQuntationService;
import com.jalvirex.aqf.services.GGTListServiceImpl;
import com.jalvirex.aqf.utils.DateUtils;
import com.jalvirex.aqf.utils.NumberUtils;
import com.jalvirex.aqf.utils.QuotationConfigUtils;
import com.jalvirex.aqf.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GGTListFragment extends ListBasicFragment {

	private GGTListServiceImpl mService = null;
	private GGTListFragmentController mController = null;
	
	private PullToRefreshScrollView mRefreshView = null;
	private ScrollView mScrollView = null;
	private LinearLayout mScrollRoot = null;
	private LayoutInflater mInflater = null;

	private View mRoot = null;
	private int mStockNameColor = 0;
	private int mStockSubTitleColor = 0;

	private Map<Integer, IModule> mModulesMap = new HashMap<Integer, IModule>();
	
	@Override
	public String getName() {
		return "港股通";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view tree is built once and kept, so a later call returns the same root without
		// adding modules or registering listeners a second time.
		if (mRoot == null)
		{
			mInflater = inflater;
			mRoot = inflater.inflate(R.layout.fragment_ggt_list_layout, null);
			
			initObject();
			findViews(mRoot);
			initViews();
			initModule();
			initData();
			setListeners();
		}
		return mRoot;
	}

	private void initObject()
	{
		// The service is built only once, from this class's fragment configuration, and the same
		// service serves every later call.
		if (mService == null)
		{
            FragmentConfig fc = QuotationConfigUtils.getFragmentConfig(mActivity, this.getClass());
			mService = new GGTListServiceImpl(mActivity, fc.getModulesList());
		}
		
		if (mController == null)
			mController = new GGTListFragmentController(this);
		
		// Without an activity the colors stay 0.
		if (mActivity != null)
		{
			mStockNameColor = mActivity.getResources().getColor(R.color.GGTListFragment_tv_name);
			mStockSubTitleColor = mActivity.getResources().getColor(R.color.GGTListFragment_tv_subtitle);
		}
	}

	@Override
	protected void findViews(View root) {
		mRefreshView = (PullToRefreshScrollView) root.findViewById(R.id.fragment_ggt_list_scroll);
		// A ScrollView holds only one direct child, so modules are stacked in the single vertical
		// LinearLayout that initViews adds here.
		mScrollView = mRefreshView.getRefreshableView();
	}

	@Override
	protected void initViews() {
		mScrollRoot = new LinearLayout(mActivity);
		ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		mScrollRoot.setLayoutParams(param);
		mScrollRoot.setOrientation(LinearLayout.VERTICAL);
		
		mScrollView.addView(mScrollRoot);
	}

	@Override
	protected void initModule() {
		// Must run after initViews, because module views are added to mScrollRoot; only a field
		// whose service value is 1 builds a module, and any other value is skipped.
		List<String> moduleList = QuotationConfigUtils.getModuleList(mActivity, this.getClass());
		for (int i=0; i<moduleList.size(); i++)
		{
			String fieldName = moduleList.get(i);
			Integer value = (Integer) mService.getFieldValue(fieldName);
			// Switching on the Integer unboxes it, so a field name for which the service returns
			// null throws here.
			switch (value)
			{
			case 1:
				initGGTStockModule();
				break;
			}
		}
	}

	private void initGGTStockModule() {
		IModule ggtStockModule = ModuleFactory.createModule(mActivity, 1001);
        mScrollRoot.addView(ggtStockModule.getModuleView());
        // The cast assumes the factory gives a ThreeColList1Adapter for module kind 1001.
        ThreeColList1Adapter adapter = (ThreeColList1Adapter) ggtStockModule.getModuleAdapter();
        adapter.setOnGetViewListener(new ThreeColList1Adapter.OnGetViewListener() {
            @Override
            public void onGetView(Object item, int position, ThreeColList1Adapter.ViewHolder holder) {
                // up, parsed from cacheCol2, picks both the plus sign and the color of col2 and
                // col3; a cache column that is not numeric throws NumberFormatException.
                ListCacheBean bean = (ListCacheBean) item;
                float up = Float.parseFloat(bean.getCacheCol2());
                holder.col1_1.setText(bean.getName());
                holder.col1_2.setText(bean.getCode());
                holder.col2.setText(NumberUtils.format(bean.getCacheCol1(), bean.getType()));
                // cacheCol3 is scaled by 100 before formatting: 0.0123 becomes 1.23, gets "%"
                // appended, and gets a "+" prefix only when up is above zero.
                String col3Str = NumberUtils.format(Double.parseDouble(bean.getCacheCol3()) * 100, 2, true) + "%";
                if (up > 0) {
                    col3Str = "+" + col3Str;
                }
                holder.col3.setText(col3Str);
                holder.col2.setTypeface(Typeface.DEFAULT_BOLD);
                holder.col1_1.setTypeface(Typeface.DEFAULT_BOLD);
                holder.col1_2.setTextColor(mStockSubTitleColor);
                if (up > 0) {
                    holder.col2.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
                    holder.col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
                } else if (up < 0) {
                    holder.col2.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
                    holder.col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
                } else {
                    // A change of exactly zero is shown in a fixed grey.
                    holder.col2.setTextColor(Color.parseColor("#666666"));
                    holder.col3.setTextColor(Color.parseColor("#666666"));
                }
            }
        });
        ggtStockModule.setModuleName("港股通");
        ggtStockModule.setModuleSubTitleContent("股票名称","现价(HKD)","涨跌幅");
        // The tag is stored raw on the module; its type value 1 is the same key the module is
        // stored under below.
        Map tagMap = new HashMap();
        tagMap.put("type", 1);
        tagMap.put("sortBy", 1);
        tagMap.put("order", 0);
        tagMap.put("sortByColIndex", 3);
        ggtStockModule.setModuleTag(tagMap);
        
        // Key 1 must match the type the service reports, because setData and mObserver look
        // modules up by that type and a missing key yields null.
        mModulesMap.put(1, ggtStockModule);
	}

	@Override
	protected void initData() {
		// Reads the same configured field list as initModule, so each type requested here has had
		// its module built first when the type is 1.
		List<String> moduleList = QuotationConfigUtils.getModuleList(mActivity, this.getClass());
		for (int i=0; i<moduleList.size(); i++)
		{
			String fieldName = moduleList.get(i);
			Integer type = (Integer) mService.getFieldValue(fieldName);
			setData(type);
		}
	}

    private void setData(final int type)
    {
        // On failure nothing happens and the module keeps its current list.
        mService.getDataCache(type, new ICallBack() {
            @Override public void successCallBack(Object obj) {
                ArrayList<ListCacheBean> list = (ArrayList<ListCacheBean>) obj;
                IModule module = mModulesMap.get(type);
                module.setModuleDataList(list);
            }

            @Override
            public void failCallBack(String errorCode, String errorInfo) {

            }
        });
    }
	
	@Override
	protected void setListeners() {
		// The refresh view is registered under 999 and every module under both 1002 and 1001, all
		// routed to the same controller; this needs initModule to have filled mModulesMap first.
		mActivity.registerListener(999, mRefreshView, mController);

        for (IModule module : mModulesMap.values())
        {
            mActivity.registerListener(1002, module, mController);
            mActivity.registerListener(1001, module, mController);
        }
        
        // After this, data changes the service reports reach the modules through mObserver.
        mService.registDataObserver(mObserver);
	}

	@Override
	public void setTheme()
	{
	
	}

	/**
	 * Created with the fragment itself, so it exists before setListeners registers it; it finds
	 * the target module by type just as setData does.
	 */
	private BasicQuntationService.DataChangeObserver mObserver = new BasicQuntationService.DataChangeObserver()
	{
		@Override
		public void onDataChanged(int type, Object obj) {
			ArrayList<ListCacheBean> list = (ArrayList<ListCacheBean>) obj;
			IModule module = mModulesMap.get(type);
			module.setModuleDataList(list);
		}
	};
	
	public void refreshComplete() {
		mRefreshView.onPullDownRefreshComplete();
		// The label shows the time the indicator was closed, as HH:mm:ss.
		mRefreshView.setLastUpdatedLabel(DateUtils.getDateString("HH:mm:ss"));
	}
	
	@Override
	public void onRefresh() {
		// The success callback does nothing; a failure shows the error code and message in a
		// toast.
		mService.refreshData(new ICallBack() {

			@Override
			public void successCallBack(Object obj) {
			}

			@Override
			public void failCallBack(String errorCode, String errorInfo) {
				ToastUtils.Toast(mActivity,"错误代码:"+errorCode+"\r\n错误信息:"+errorInfo);
			}
		});
		mActivity.startRefresh();
		// The Handler binds to the calling thread's Looper, and the indicator closes 500 ms later
		// whether or not refreshData has answered.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {	
			@Override
			public void run() {
				refreshComplete();
				mActivity.stopRefresh();
			}
		}, 500);
	}

	@Override
	public void onFragmentResume() {
		// Both are checked because this can be called before onCreateView has run initObject.
		if (mActivity != null)
			mActivity.hideOptionalEdit();
		if (mService != null)
			mService.onResume();
		Log.i("LIVE", "GGTResume");
	}

	@Override
	public void onFragmentPause() {
		// mService is null until the view has been created, so pausing before then only logs.
		if (mService != null)
			mService.onStop();
		Log.i("LIVE", "GGTPause");
	}

}
