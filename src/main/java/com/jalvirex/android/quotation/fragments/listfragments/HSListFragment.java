/*
 * Builds a scrolling quotation screen out of modules chosen by configuration, fills them with
 * cached list data and keeps them updated. onCreateView inflates the layout once and runs the
 * setup steps in a fixed order. initModule turns each configured field name into an integer
 * through the service, builds the module for that integer (1 to 7), adds its view to a vertical
 * LinearLayout inside the pull-to-refresh ScrollView, and stores it in mModulesMap under that same
 * integer. initData and mObserver later deliver lists by that integer, so the map key is what
 * joins a data type to its module. Each module's adapter gets a row listener that turns the string
 * columns of a ListCacheBean into text and up/down colors. Pull-down refresh asks the service to
 * refresh and closes the refresh UI after a fixed delay, while resume and pause are forwarded to
 * the service.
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
import com.jalvirex.android.quotation.adapters.GridList1Adapter;
import com.jalvirex.android.quotation.adapters.GridList2Adapter;
import com.jalvirex.android.quotation.adapters.ThreeColList1Adapter;
import com.jalvirex.android.quotation.controllers.HSListFragmentController;
import com.jalvirex.android.quotation.fragments.ListBasicFragment;
import com.jalvirex.android.quotation.fragments.listfragments.modules.IModule;
import com.jalvirex.android.quotation.fragments.listfragments.modules.ModuleFactory;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshScrollView;
import com.jalvirex.aqf.bean.FragmentConfig;
import com.jalvirex.aqf.bean.ListCacheBean;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.services.BasicQuntationService;
import com.jalvirex.aqf.services.HSListServiceImpl;
import com.jalvirex.aqf.utils.DateUtils;
import com.jalvirex.aqf.utils.NumberUtils;
import com.jalvirex.aqf.utils.QuotationConfigUtils;
import com.jalvirex.aqf.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen fragment whose modules, data and listeners are all set up the first time its view is
 * created and then reused.
 */
public class HSListFragment extends ListBasicFragment {
    
	/**
	 * Supplies the field-to-type lookup, cached lists, refresh requests and data-change notices;
	 * it must exist before initModule and initData run.
	 */
	private HSListServiceImpl mService = null;
	private HSListFragmentController mController = null;
	private PullToRefreshScrollView mRefreshView = null;
	private ScrollView mScrollView = null;
	private LinearLayout mScrollRoot = null;
	private LayoutInflater mInflater = null;
	private View mRoot = null;
	
	/**
	 * Resource colors read in initObject and reused by every row listener; they stay 0 if no
	 * activity was attached at that time.
	 */
	private int mStockNameColor = 0;
	private int mStockSubTitleColor = 0;
	
	/**
	 * Maps a module type (1 to 7, the same values as the switch in initModule and the type passed
	 * to setData) to its module. Only configured types get an entry, so lookups for unconfigured
	 * types find nothing.
	 */
	private Map<Integer, IModule> mModulesMap = new HashMap<Integer, IModule>();
	
	/**
	 * Returns the fixed tab label for this fragment.
	 */
	@Override
	public String getName() {
		return "沪深";
	}
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view and every module are built only on the first call. Later calls return the
        // cached mRoot, so listeners and observers are not registered a second time. The order
        // matters: the service is needed by initModule, the scroll view by initViews, and the
        // module map by initData and setListeners.
        if (mRoot == null) {
            mInflater = inflater;
            mRoot = inflater.inflate(R.layout.fragment_hs_list_layout, null);
            initObject();
            findViews(mRoot);
            initViews();
            initModule();
            initData();
            setListeners();
        }
        return mRoot;
    }

	//初始化涉及对象
    private void initObject() {
    	// Each object is created only if missing, so a second call keeps the existing service and
    	// controller. The service is built from the module list in this fragment's FragmentConfig.
    	if(mService == null) {
    	    FragmentConfig fc = QuotationConfigUtils.getFragmentConfig(mActivity, getClass());
    		mService = new HSListServiceImpl(mActivity, fc.getModulesList());
    	}
    	if(mController == null) {
    		mController = new HSListFragmentController(this);
    	}
    	// Colors are read only when an activity is attached; otherwise both fields keep their
    	// earlier values.
    	if(mActivity != null){
    	    mStockNameColor = mActivity.getResources().getColor(R.color.HSListFragment_tv_name);
	        mStockSubTitleColor = mActivity.getResources().getColor(R.color.HSListFragment_tv_subtitle);
    	}
    }

	//寻找控件
	protected void findViews(View root) {
		//刷新控件
		mRefreshView = (PullToRefreshScrollView) root.findViewById(R.id.fragment_hslist_scroll);
		//ScrollView
		mScrollView = mRefreshView.getRefreshableView();
	}
	
	//初始化界面
	protected void initViews() {
		// A single vertical container becomes the only child of the ScrollView, and each module
		// view is appended to it in configuration order.
		mScrollRoot = new LinearLayout(mActivity);
		ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		mScrollRoot.setLayoutParams(param);
		mScrollRoot.setOrientation(LinearLayout.VERTICAL);
		mScrollView.addView(mScrollRoot);
	}
	
	//根据配置文件填充内容
	protected void initModule() {
	    // The configured field names come in display order. Each name is resolved through the
	    // service to an integer that picks a module builder, so the on-screen order follows the
	    // configuration. An integer outside 1 to 7 matches no case and adds nothing.
	    List<String> moduleList = QuotationConfigUtils.getModuleList(mActivity, getClass());
	    for(int i = 0; i < moduleList.size(); i++) {
	        String fieldName = moduleList.get(i);
	        Integer value = (Integer) mService.getFieldValue(fieldName);
	        switch(value) {
                case 1: {
                    initZSModule();
                    break;
                }
                case 2: {
                    initLeaderUpPlateModule();
                    break;
                }
                case 3: {
                    initLeaderUpStockModule();
                    break;
                }
                case 4: {
                    initLeaderDownStockModule();
                    break;
                }
                case 5: {
                    initMoneyOutModule();
                    break;
                }
                case 6: {
                    initMoneyInModule();
                    break;
                }
                case 7: {
                    initTurnoverTateModule();
                    break;
                }
            }
	    }
	}
    
    //初始化指数模块
    private void initZSModule() {
        //创建模块
        IModule zsModule = ModuleFactory.createModule(mActivity, 5001);
        // The view is added first and configured afterwards, so the module is already on screen
        // when its adapter listener and tags are set.
        mScrollRoot.addView(zsModule.getModuleView());
        //设置Adapter
        GridList1Adapter adapter = (GridList1Adapter)zsModule.getModuleAdapter();
        // Row binding for the index grid. Column 2 of the bean decides the arrow and color, column
        // 1 is the formatted value, and column 3 is a ratio shown as a percentage. For example, a
        // column 2 of "-3.2" gives a down arrow and the down color. A change of exactly 0 still
        // takes the down arrow but gets the grey color.
        adapter.setOnGetViewListener(new GridList1Adapter.OnGetViewListener() {
            @Override
            public void onGetView(Object item, int position, GridList1Adapter.ViewHolder holder) {
                ListCacheBean bean = (ListCacheBean) item;
                float up = Float.parseFloat(bean.getCacheCol2());
                holder.col1.setText(bean.getName());
                String col2Str = NumberUtils.format(bean.getCacheCol1(), bean.getType());
                if(up > 0) {
                    col2Str = "\u25B2" + col2Str;
                } else {
                    col2Str = "\u25BC" + col2Str;
                }
                holder.col2.setText(col2Str);
                String col3_1Str = NumberUtils.format(bean.getCacheCol2(), bean.getType());
                // The plus sign is decided from the formatted text, not the raw value, so a value
                // that formats to zero gets no sign.
                if(Double.parseDouble(col3_1Str) > 0) {
                    col3_1Str = "+" + col3_1Str;
                }
                holder.col3_1.setText(col3_1Str);
                // The column 3 ratio is multiplied by 100 before formatting. A cached "0.0123" is
                // formatted from 1.23 and shown as "+1.23%".
                String col3_2Str = NumberUtils.format(Double.parseDouble(bean.getCacheCol3())*100, 2, true);
                if(Double.parseDouble(col3_2Str) > 0) {
                    col3_2Str = "+" + col3_2Str + "%";
                } else {
                    col3_2Str = col3_2Str + "%";
                }
                holder.col3_2.setText(col3_2Str);
                holder.col3_1.setTextColor(mStockSubTitleColor);
                holder.col3_2.setTextColor(mStockSubTitleColor);
                holder.col1.setTextColor(mStockNameColor);
                // Only the value column is colored by direction; the name and the two change
                // columns use the fixed resource colors.
                if(up > 0) {
                    holder.col2.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
                }  else if(up < 0) {
                    holder.col2.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
                } else {
                    holder.col2.setTextColor(Color.parseColor("#666666"));
                }
            }
        });
        //设置Title
        zsModule.setModuleName("指数");
        //设置Title不显示
        zsModule.setModuleTitleShow(false);
        //记录到全局Map
        mModulesMap.put(1, zsModule);
    }
	
    //初始化领涨板块
    private void initLeaderUpPlateModule() {
        //创建模块
        IModule leaderUpPlateModule = ModuleFactory.createModule(mActivity, 5002);
        mScrollRoot.addView(leaderUpPlateModule.getModuleView());
        //设置Adapter
        GridList2Adapter adapter = (GridList2Adapter)leaderUpPlateModule.getModuleAdapter();
        // Row binding for the leading-sector grid. Column 1 is a ratio shown as a signed
        // percentage, column 2 is shown as cached text, column 3 as a signed number, and column 4
        // as a signed percentage. Only col2 is colored by the sign of column 1.
        adapter.setOnGetViewListener(new GridList2Adapter.OnGetViewListener(){
            @Override
            public void onGetView(Object item, int position, GridList2Adapter.ViewHolder holder) {
                ListCacheBean bean = (ListCacheBean) item;
                holder.col1.setText(bean.getName());
                // The same ×100 scaling applies here: "0.045" becomes 4.5 before formatting and is
                // shown with a leading "+" and a trailing "%".
                String col1Str = NumberUtils.format(Double.parseDouble(bean.getCacheCol1())*100, 2, true);
                if(Double.parseDouble(col1Str) > 0) {
                    col1Str = "+" + col1Str + "%";
                } else {
                    col1Str = col1Str + "%";
                }
                holder.col2.setText(col1Str);
                holder.col3.setText(bean.getCacheCol2());
                String col4_1Str = NumberUtils.format(bean.getCacheCol3(), 2, true);
                if(Double.parseDouble(col4_1Str) > 0) {
                    col4_1Str = "+" + col4_1Str;
                } 
                holder.col4_1.setText(col4_1Str);
                String col4_2Str = NumberUtils.format(Double.parseDouble(bean.getCacheCol4())*100, 2, true);
                if(Double.parseDouble(col4_2Str) > 0) {
                    col4_2Str = "+" + col4_2Str + "%";
                } else {
                    col4_2Str = col4_2Str + "%";
                }
                holder.col4_2.setText(col4_2Str);
                holder.col3.setTextColor(mStockSubTitleColor);
                holder.col4_1.setTextColor(mStockSubTitleColor);
                holder.col4_2.setTextColor(mStockSubTitleColor);
                // The color is based on the raw column 1 value, while the sign above is based on
                // the formatted text, so the two can differ for values that round to zero.
                float up = Float.parseFloat(bean.getCacheCol1());
                if(up > 0) {
                    holder.col2.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
                } else if(up < 0) {
                    holder.col2.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
                } else {
                    holder.col2.setTextColor(Color.parseColor("#666666"));
                }
            }
        });
        //设置Title
        leaderUpPlateModule.setModuleName("领涨板块");
        //设置Subtitle内容
        leaderUpPlateModule.setModuleSubTitleContent("行业名称", "涨跌幅", "领涨股");
        //设置tag供查询数据
        Map tagMap = new HashMap() ;
        // The tag travels with the module. Its type equals this module's map key 2; the other
        // entries are passed through unchanged.
        tagMap.put("type", 2);
        tagMap.put("sortBy", 1);
        tagMap.put("order", 0);
        tagMap.put("sortByColIndex", 2);
        // The subtitle text is set even though its display is switched off below.
        leaderUpPlateModule.setModuleTag(tagMap);
        //设置SubTitle不显示
        leaderUpPlateModule.setModuleSubtitleShow(false);
        //记录到全局Map
        mModulesMap.put(2, leaderUpPlateModule);
    }
    
    //初始化领涨股
    private void initLeaderUpStockModule() {
        //创建模块
        IModule leaderUpStockModule = ModuleFactory.createModule(mActivity, 1001);
        // Five list modules share factory id 1001, and their adapters are all cast to
        // ThreeColList1Adapter, so that id must produce that adapter type or the cast fails.
        mScrollRoot.addView(leaderUpStockModule.getModuleView());
        //设置Adapter
        ThreeColList1Adapter adapter = (ThreeColList1Adapter)leaderUpStockModule.getModuleAdapter();
        // Stock row binding. Name and code share column 1, column 1 of the bean is the formatted
        // price, and column 3 is a percentage. The plus sign and both colors follow column 2 of
        // the bean, not column 3 itself.
        adapter.setOnGetViewListener(new ThreeColList1Adapter.OnGetViewListener() {
            @Override
            public void onGetView(Object item, int position, ThreeColList1Adapter.ViewHolder holder) {
                ListCacheBean bean = (ListCacheBean) item;
                float up = Float.parseFloat(bean.getCacheCol2());
                holder.col1_1.setText(bean.getName());
                holder.col1_2.setText(bean.getCode());
                holder.col2.setText(NumberUtils.format(bean.getCacheCol1(), bean.getType()));
                // "0.1" in column 3 becomes 10 before formatting and gets a "%" suffix. A leading
                // "+" is added only when column 2 is positive.
                String col3Str = NumberUtils.format(Double.parseDouble(bean.getCacheCol3())*100, 2, true) + "%";
                if(up > 0) {
                    col3Str = "+" + col3Str; 
                }
                holder.col3.setText(col3Str);
                holder.col2.setTypeface(Typeface.DEFAULT_BOLD);
                holder.col1_1.setTypeface(Typeface.DEFAULT_BOLD);
                holder.col1_2.setTextColor(mStockSubTitleColor);
                if(up > 0) {
                    holder.col2.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
                    holder.col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
                } else if(up < 0) {
                    holder.col2.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
                    holder.col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
                } else {
                    holder.col2.setTextColor(Color.parseColor("#666666"));
                    holder.col3.setTextColor(Color.parseColor("#666666"));
                }
            }
        });
        //设置Title
        leaderUpStockModule.setModuleName("领涨股");
        leaderUpStockModule.setModuleSubTitleContent("股票名称", "现价", "涨跌幅");
        //设置tag供查询数据
        Map tagMap = new HashMap() ;
        // This tag differs from the leading-decline module's tag only in type and order (0 here, 1
        // there). sortBy and sortByColIndex are the same.
        tagMap.put("type", 3);
        tagMap.put("sortBy", 1);
        tagMap.put("order", 0);
        tagMap.put("sortByColIndex", 3);
        leaderUpStockModule.setModuleTag(tagMap);
        //设置SubTitle不显示
        leaderUpStockModule.setModuleSubtitleShow(false);
        //记录到全局Map
        mModulesMap.put(3, leaderUpStockModule);
    }
    
    //初始化领跌股
    private void initLeaderDownStockModule() {
        //创建模块
        IModule leaderDownStockModule = ModuleFactory.createModule(mActivity, 1001);
        mScrollRoot.addView(leaderDownStockModule.getModuleView());
        //设置Adapter
        ThreeColList1Adapter adapter = (ThreeColList1Adapter)leaderDownStockModule.getModuleAdapter();
        adapter.setOnGetViewListener(new ThreeColList1Adapter.OnGetViewListener() {
            @Override
            public void onGetView(Object item, int position, ThreeColList1Adapter.ViewHolder holder) {
                ListCacheBean bean = (ListCacheBean) item;
                // Same binding as the leading-gain list; only the tag and map key 4 set this
                // module apart.
                float up = Float.parseFloat(bean.getCacheCol2());
                holder.col1_1.setText(bean.getName());
                holder.col1_2.setText(bean.getCode());
                holder.col2.setText(NumberUtils.format(bean.getCacheCol1(), bean.getType()));
                String col3Str = NumberUtils.format(Double.parseDouble(bean.getCacheCol3())*100, 2, true) + "%";
                if(up > 0) {
                    col3Str = "+" + col3Str; 
                }
                holder.col3.setText(col3Str);
                holder.col2.setTypeface(Typeface.DEFAULT_BOLD);
                holder.col1_1.setTypeface(Typeface.DEFAULT_BOLD);
                holder.col1_2.setTextColor(mStockSubTitleColor);
                if(up > 0) {
                    holder.col2.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
                    holder.col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
                } else if(up < 0) {
                    holder.col2.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
                    holder.col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
                } else {
                    holder.col2.setTextColor(Color.parseColor("#666666"));
                    holder.col3.setTextColor(Color.parseColor("#666666"));
                }
            }
        });
        //设置Title
        leaderDownStockModule.setModuleName("领跌股");
        leaderDownStockModule.setModuleSubTitleContent("股票名称", "现价", "涨跌幅");
        //设置tag供查询数据
        Map tagMap = new HashMap() ;
        // An order of 1 is the only sort difference from the leading-gain module's tag.
        tagMap.put("type", 4);
        tagMap.put("sortBy", 1);
        tagMap.put("order", 1);
        tagMap.put("sortByColIndex", 3);
        leaderDownStockModule.setModuleTag(tagMap);
        //设置SubTitle不显示
        leaderDownStockModule.setModuleSubtitleShow(false);
        //记录到全局Map
        mModulesMap.put(4, leaderDownStockModule);
    }
	
    //资金流入
    private void initMoneyInModule() {
        //创建模块
        IModule moneyInModule = ModuleFactory.createModule(mActivity, 1001);
        mScrollRoot.addView(moneyInModule.getModuleView());
        //设置Adapter
        ThreeColList1Adapter adapter = (ThreeColList1Adapter)moneyInModule.getModuleAdapter();
        adapter.setOnGetViewListener(new ThreeColList1Adapter.OnGetViewListener() {
            @Override
            public void onGetView(Object item, int position, ThreeColList1Adapter.ViewHolder holder) {
                ListCacheBean bean = (ListCacheBean) item;
                // Net-flow row binding. Column 3 is multiplied by 10000 and passed to
                // formatToChinese. For example, a cached 12.5 is formatted from 125000. Because
                // this list is the inflow list, column 3 always uses the up color, whatever its
                // sign.
                float up = Float.parseFloat(bean.getCacheCol2());
                holder.col1_1.setText(bean.getName());
                holder.col1_2.setText(bean.getCode());
                holder.col2.setText(NumberUtils.format(bean.getCacheCol1(), bean.getType()));
                String col3Str = NumberUtils.formatToChinese(Double.parseDouble(bean.getCacheCol3())*10000, 2, true);
                holder.col3.setText(col3Str);
                holder.col2.setTypeface(Typeface.DEFAULT_BOLD);
                holder.col1_1.setTypeface(Typeface.DEFAULT_BOLD);
                holder.col1_2.setTextColor(mStockSubTitleColor);
                holder.col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
                if(up > 0) {
                    holder.col2.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
                } else if(up < 0) {
                    holder.col2.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
                } else {
                    holder.col2.setTextColor(Color.parseColor("#666666"));
                }
            }
        });
        //设置Title
        moneyInModule.setModuleName("资金流入");
        moneyInModule.setModuleSubTitleContent("股票名称", "当前价", "净流入");
        //设置tag供查询数据
        Map tagMap = new HashMap() ;
        // The type and map key are 6 although the builder runs for case 6 and sits after the
        // outflow builder. The key, not the code order, ties it to its data.
        tagMap.put("type", 6);
        tagMap.put("sortBy", 1);
        tagMap.put("order", 0);
        tagMap.put("sortByColIndex", 3);
        moneyInModule.setModuleTag(tagMap);
        //设置SubTitle不显示
        moneyInModule.setModuleSubtitleShow(false);
        //记录到全局Map
        mModulesMap.put(6, moneyInModule);
    }
    
    //资金流出
    private void initMoneyOutModule() {
        //创建模块
        IModule moneyOutModule = ModuleFactory.createModule(mActivity, 1001);
        mScrollRoot.addView(moneyOutModule.getModuleView());
        //设置Adapter
        ThreeColList1Adapter adapter = (ThreeColList1Adapter)moneyOutModule.getModuleAdapter();
        adapter.setOnGetViewListener(new ThreeColList1Adapter.OnGetViewListener() {
            @Override
            public void onGetView(Object item, int position, ThreeColList1Adapter.ViewHolder holder) {
                ListCacheBean bean = (ListCacheBean) item;
                // Mirrors the inflow binding. Column 3 has the same ×10000 scaling but is always
                // drawn in the down color.
                float up = Float.parseFloat(bean.getCacheCol2());
                holder.col1_1.setText(bean.getName());
                holder.col1_2.setText(bean.getCode());
                holder.col2.setText(NumberUtils.format(bean.getCacheCol1(), bean.getType()));
                String col3Str = NumberUtils.formatToChinese(Double.parseDouble(bean.getCacheCol3())*10000, 2, true);
                holder.col3.setText(col3Str);
                holder.col2.setTypeface(Typeface.DEFAULT_BOLD);
                holder.col1_1.setTypeface(Typeface.DEFAULT_BOLD);
                holder.col1_2.setTextColor(mStockSubTitleColor);
                holder.col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
                if(up > 0) {
                    holder.col2.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
                } else if(up < 0) {
                    holder.col2.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
                } else {
                    holder.col2.setTextColor(Color.parseColor("#666666"));
                }
            }
        });
        //设置Title
        moneyOutModule.setModuleName("资金流出");
        moneyOutModule.setModuleSubTitleContent("股票名称", "当前价", "净流出");
        //设置tag供查询数据
        Map tagMap = new HashMap() ;
        // sortBy is 0 here, while the inflow tag uses 1; the other sort entries match.
        tagMap.put("type", 5);
        tagMap.put("sortBy", 0);
        tagMap.put("order", 0);
        tagMap.put("sortByColIndex", 3);
        moneyOutModule.setModuleTag(tagMap);
        //设置SubTitle不显示
        moneyOutModule.setModuleSubtitleShow(false);
        //记录到全局Map
        mModulesMap.put(5, moneyOutModule);
    }
    
    //换手率
    private void initTurnoverTateModule() {
        //创建模块
        IModule turnoverTateModule = ModuleFactory.createModule(mActivity, 1001);
        mScrollRoot.addView(turnoverTateModule.getModuleView());
        //设置Adapter
        ThreeColList1Adapter adapter = (ThreeColList1Adapter)turnoverTateModule.getModuleAdapter();
        adapter.setOnGetViewListener(new ThreeColList1Adapter.OnGetViewListener() {
            @Override
            public void onGetView(Object item, int position, ThreeColList1Adapter.ViewHolder holder) {
                ListCacheBean bean = (ListCacheBean) item;
                // Turnover row binding. Column 3 is a ratio shown as a percentage with no sign, in
                // the fixed subtitle color. Only the price column follows the direction of column
                // 2.
                float up = Float.parseFloat(bean.getCacheCol2());
                holder.col1_1.setText(bean.getName());
                holder.col1_2.setText(bean.getCode());
                holder.col2.setText(NumberUtils.format(bean.getCacheCol1(), bean.getType()));
                String col3Str = NumberUtils.format(Double.parseDouble(bean.getCacheCol3())*100, 2, true) + "%";
                holder.col3.setText(col3Str);
                holder.col2.setTypeface(Typeface.DEFAULT_BOLD);
                holder.col1_1.setTypeface(Typeface.DEFAULT_BOLD);
                holder.col1_2.setTextColor(mStockSubTitleColor);
                holder.col3.setTextColor(mStockSubTitleColor);
                if(up > 0) {
                    holder.col2.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
                } else if(up < 0) {
                    holder.col2.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
                } else {
                    holder.col2.setTextColor(Color.parseColor("#666666"));
                }
            }
        });
        //设置Title
        turnoverTateModule.setModuleName("换手率");
        turnoverTateModule.setModuleSubTitleContent("股票名称", "当前价", "换手率");
        //设置tag供查询数据
        Map tagMap = new HashMap() ;
        tagMap.put("type", 7);
        // This is the only tag with a sortBy of 8.
        tagMap.put("sortBy", 8);
        tagMap.put("order", 0);
        tagMap.put("sortByColIndex", 3);
        turnoverTateModule.setModuleTag(tagMap);
        //设置SubTitle不显示
        turnoverTateModule.setModuleSubtitleShow(false);
        //记录到全局Map
        mModulesMap.put(7, turnoverTateModule);
    }
	
	//初始化数据
	protected void initData() {
	    // Re-reads the same configured list as initModule, so every type requested here already
	    // has a module in mModulesMap when its callback runs.
	    List<String> moduleList = QuotationConfigUtils.getModuleList(mActivity, getClass());
        for(int i = 0; i < moduleList.size(); i++) {
            String fieldName = moduleList.get(i);
            Integer type = (Integer) mService.getFieldValue(fieldName);
            setData(type);
        }
	}
	
	//获取数据并设置给Adapter
	private void setData(final int type) {
	    //从服务中获取数据
        mService.getDataCache(type, new ICallBack() {
            // The callback finds its module through the captured type. Its list replaces the
            // module's data, and a failure leaves the module as it was.
            @Override
            public void successCallBack(Object obj) {
                ArrayList<ListCacheBean> list = (ArrayList<ListCacheBean>)obj;
                IModule m = mModulesMap.get(type);
                m.setModuleDataList(list);
            }
            @Override
            public void failCallBack(String errorCode, String errorInfo) {
                
            }
        });
	}
	
	//事件注册
	protected void setListeners() {
		// The refresh view is registered under 999, and each module under both 1001 and 1002, all
		// handled by mController. This has to run after initModule, because only modules already
		// in the map get registered.
		mActivity.registerListener(999, mRefreshView, mController);
		for(IModule m : mModulesMap.values()) {
		    mActivity.registerListener(1001, m, mController);
		    mActivity.registerListener(1002, m, mController);
		}
		//设置数据源改变观察者，数据源改变后调用的方法
		mService.registDataObserver(mObserver);
	}
	
    /**
     * 取消下拉刷新
     */
    public void refreshComplete() {
        // Ends the pull-down animation and stamps the label with the current time, for example
        // "14:05:09".
        mRefreshView.onPullDownRefreshComplete();
        //设定下拉者设置LastUpdatedLabel
        mRefreshView.setLastUpdatedLabel(DateUtils.getDateString("HH:mm:ss"));
    }
    
    /**
     * 获取数据
     */
    @Override
    public void onRefresh() {
        //获取数据
        mService.refreshData(new ICallBack() {
            // Success needs no work here; module lists change only through getDataCache callbacks
            // and mObserver.
            @Override
            public void successCallBack(Object obj) {
                
            }
            @Override
            public void failCallBack(String errorCode, String errorInfo) {
                // The error code and info are joined with a CRLF so that they show on two lines of
                // the toast.
                ToastUtils.Toast(mActivity, "错误代码:" + errorCode + "\r\n错误信息:" + errorInfo);
            }
        });
        //启动加载获取数据
        mActivity.startRefresh();
        //启动定时器
        //取消刷新
        Handler handler = new Handler();
        // new Handler() binds to the calling thread's Looper. After 500 ms the pull-down state and
        // the activity's refresh indicator are cleared, whether or not refreshData has finished.
        handler.postDelayed(new Runnable(){
            @Override
            public void run() {
                refreshComplete();
                mActivity.stopRefresh();
            }}, 500);
    }
    /**
     * Created as a field initializer, so it is already set when setListeners registers it. Each
     * change notice replaces the list of the module stored under the notified type.
     */
    private BasicQuntationService.DataChangeObserver mObserver = new BasicQuntationService.DataChangeObserver() {
        @Override
        public void onDataChanged(int type, Object obj) {
            mModulesMap.get(type).setModuleDataList((ArrayList)obj);
        }  
    };
    
    @Override
    public void setTheme() {
    }
    
    /**
     * The null checks let resume run before onCreateView has created the service. The service is
     * resumed here and stopped in onFragmentPause.
     */
    @Override
    public void onFragmentResume() {
        if(mActivity != null) {
            mActivity.hideOptionalEdit();
        }
        if(mService != null) {
            mService.onResume();
        }
        Log.i("LIVE", "HSResume");
    }
    
    @Override
    public void onFragmentPause() {
        // Stops the service's work while the fragment is paused. onFragmentResume starts it again.
        if(mService != null) {
            mService.onStop();
        }
        Log.i("LIVE", "HSPause");
    }
}
