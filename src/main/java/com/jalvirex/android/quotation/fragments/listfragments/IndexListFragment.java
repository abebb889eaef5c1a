/*
 * Builds a pull-to-refresh, scrollable screen of index quotation modules fed by an
 * IndexListServiceImpl. onCreateView inflates its layout once and runs setup in a fixed order:
 * service, controller and colors, then the scroll container, then modules, cached data and
 * listeners. Modules are kept in mModulesMap under the integer type the service reports for each
 * configured field name; the first cache load and later observer pushes both find their module by
 * that type. A pull-down asks the service to refresh and closes the indicator after a fixed 500
 * ms, while resume and pause are passed on to the service.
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
import com.jalvirex.android.quotation.controllers.IndexListFragmentController;
import com.jalvirex.android.quotation.fragments.ListBasicFragment;
import com.jalvirex.android.quotation.fragments.listfragments.modules.IModule;
import com.jalvirex.android.quotation.fragments.listfragments.modules.ModuleFactory;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshScrollView;
import com.jalvirex.aqf.bean.FragmentConfig;
import com.jalvirex.aqf.bean.ListCacheBean;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.services.BasicQuntationService;
import com.jalvirex.aqf.services.IndexListServiceImpl;
import com.jalvirex.aqf.utils.DateUtils;
import com.jalvirex.aqf.utils.NumberUtils;
import com.jalvirex.aqf.utils.QuotationConfigUtils;
import com.jalvirex.aqf.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IndexListFragment extends ListBasicFragment {

	private IndexListServiceImpl mService = null;
	private IndexListFragmentController mController = null;
	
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
		return "指数";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The first call builds and keeps the view tree; later calls return it unchanged, so
		// modules and listeners are not added twice.
		if (mRoot == null)
		{
			mInflater = inflater;
			mRoot = inflater.inflate(R.layout.fragment_index_list_layout, null);
			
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
		// The service is created once from this class's fragment configuration and kept for all
		// later calls.
		if (mService == null)
		{
            FragmentConfig fc = QuotationConfigUtils.getFragmentConfig(mActivity, this.getClass());
			mService = new IndexListServiceImpl(mActivity, fc.getModulesList());
		}
		
		if (mController == null)
			mController = new IndexListFragmentController(this);
		
		// If there is no activity yet, both colors keep the value 0.
		if (mActivity != null)
		{
			mStockNameColor = mActivity.getResources().getColor(R.color.IndexListFragment_tv_name);
			mStockSubTitleColor = mActivity.getResources().getColor(R.color.IndexListFragment_tv_subtitle);
		}
	}

	@Override
	protected void findViews(View root) {
		// The inner ScrollView can take only one direct child, which is why initViews adds one
		// vertical LinearLayout to hold every module.
		mRefreshView = (PullToRefreshScrollView) root.findViewById(R.id.fragment_new_stock_list_scroll);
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
        // Must follow initViews because module views go into mScrollRoot; only a field whose
        // service value is 1 creates a module.
        List<String> moduleList = QuotationConfigUtils.getModuleList(mActivity,this.getClass());
        for (int i=0;i<moduleList.size();i++)
        {
            String fieldName = moduleList.get(i);
            Integer value = (Integer) mService.getFieldValue(fieldName);
            // The Integer is unboxed by the switch, so a null value from the service throws.
            switch (value)
            {
                case 1:
                    initIndexQuotationModule();
                    break;
            }
        }
	}

	private void initIndexQuotationModule() {
		IModule indexQuotationModule = ModuleFactory.createModule(mActivity, 1001);
        mScrollRoot.addView(indexQuotationModule.getModuleView());
        // The cast relies on module kind 1001 carrying a ThreeColList1Adapter.
        ThreeColList1Adapter adapter = (ThreeColList1Adapter) indexQuotationModule.getModuleAdapter();
        adapter.setOnGetViewListener(new ThreeColList1Adapter.OnGetViewListener() {
            @Override
            public void onGetView(Object item, int position, ThreeColList1Adapter.ViewHolder holder) {
                ListCacheBean bean = (ListCacheBean) item;
                holder.col1_1.setText(bean.getName());
                holder.col1_2.setText(bean.getCode());
                holder.col2.setText(NumberUtils.format(bean.getCacheCol1(), bean.getType()));
                // The ratio is scaled by 100 before formatting, so 0.0123 becomes 1.23; the
                // formatted text is then parsed back to decide whether to add "+", and "%" is
                // appended in both branches.
                String col3Str = NumberUtils.format(Double.parseDouble(bean.getCacheCol3())*100,2,true);
                if (Float.parseFloat(col3Str) > 0) {
                    col3Str = "+" + col3Str +"%";
                } else {
                    col3Str += "%";
                }
                holder.col3.setText(col3Str);
                holder.col1_1.setTypeface(Typeface.DEFAULT_BOLD);
                holder.col1_2.setTextColor(mStockSubTitleColor);
                // Color is chosen from the unformatted cacheCol3, so its sign, not the text,
                // decides up, down or the grey used for zero; col2 takes the same color as col3.
                if (Double.parseDouble(bean.getCacheCol3()) > 0) {
                    holder.col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
                    holder.col2.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
                } else if (Double.parseDouble(bean.getCacheCol3()) < 0) {
                    holder.col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
                    holder.col2.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
                } else {
                    holder.col3.setTextColor(Color.parseColor("#666666"));
                    holder.col2.setTextColor(Color.parseColor("#666666"));
                }
            }
        });
        indexQuotationModule.setModuleName("指数");
        indexQuotationModule.setModuleSubTitleContent("证券名称","最新指数","涨跌幅");
        // The tag is stored as is; its type value 1 equals the key used for this module in
        // mModulesMap.
        Map tagMap = new HashMap();
        tagMap.put("type",1);
        tagMap.put("sortBy",1);
        tagMap.put("order",0);
        tagMap.put("sortByColIndex",3);
        indexQuotationModule.setModuleTag(tagMap);
        
        // Data arriving for a type is routed by this key, so a type with no entry gets null from
        // the map.
        mModulesMap.put(1, indexQuotationModule);
	}

	@Override
	protected void initData() {
		// Uses the same configured field list as initModule, so a type fetched here has its module
		// built first when the type is 1.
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
        // A failed cache read is ignored and the module keeps the list it already has.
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
		// Registers the refresh view under 999 and each module under 1002 and 1001 with the one
		// controller; mModulesMap must already be filled by initModule.
		mActivity.registerListener(999, mRefreshView, mController);

        for (IModule module : mModulesMap.values())
        {
            mActivity.registerListener(1002, module, mController);
            mActivity.registerListener(1001, module, mController);
        }
        
        // From here on, data changes the service reports are delivered through mObserver.
        mService.registDataObserver(mObserver);
	}

	@Override
	public void setTheme() {
	}

	/**
	 * Initialized with the fragment, so it is ready before setListeners registers it; it looks
	 * modules up by type exactly as setData does.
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
		// Stamps the refresh label with the current time as HH:mm:ss.
		mRefreshView.setLastUpdatedLabel(DateUtils.getDateString("HH:mm:ss"));
	}
	
	@Override
	public void onRefresh() {
		// Nothing is done on success; on failure the error code and message are shown in a toast.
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
		// The Handler uses the calling thread's Looper; after 500 ms the indicator closes whether
		// or not refreshData has finished.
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
		// Checked for null because this may arrive before the view, and so the service, has been
		// created.
		if (mActivity != null)
			mActivity.hideOptionalEdit();
		if (mService != null)
			mService.onResume();
		Log.i("LIVE", "IndexResume");
	}

	@Override
	public void onFragmentPause() {
		// Before initObject has run there is no service to stop, so this only logs.
		if (mService != null)
			mService.onStop();
		Log.i("LIVE", "IndexPause");
	}

}
