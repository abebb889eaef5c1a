/*
 * Builds a bond quotation screen made of up to four three-column list modules stacked in a
 * pull-to-refresh scroll view. On the first onCreateView it creates the service, then the layout
 * containers, then one module per configured field name, then loads data, then registers
 * listeners; each step needs what the earlier ones built. Modules are stored in mModulesMap under
 * the integer type the service gives for each field name, and the cache callback and the
 * data-change observer both use that same key to find the module to fill. Pull-to-refresh asks the
 * service to refresh and closes the indicator after a fixed delay, while resume and pause are
 * forwarded to the service.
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
import com.jalvirex.android.quotation.controllers.BondsListFragmentController;
import com.jalvirex.android.quotation.fragments.ListBasicFragment;
import com.jalvirex.android.quotation.fragments.listfragments.modules.IModule;
import com.jalvirex.android.quotation.fragments.listfragments.modules.ModuleFactory;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshScrollView;
import com.jalvirex.aqf.bean.FragmentConfig;
import com.jalvirex.aqf.bean.ListCacheBean;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.services.BasicQuntationService;
import com.jalvirex.aqf.services.BondListServiceImpl;
import com.jalvirex.aqf.utils.DateUtils;
import com.jalvirex.aqf.utils.NumberUtils;
import com.jalvirex.aqf.utils.QuotationConfigUtils;
import com.jalvirex.aqf.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 债券页面
 */
public class BondListFragment extends ListBasicFragment {
    /**
     * Created once per fragment instance; it maps field names to type numbers, serves cached
     * lists, refreshes, and notifies mObserver of changes.
     */
    private BondListServiceImpl mService = null;
    private BondsListFragmentController mController = null;
    private PullToRefreshScrollView mRefreshView = null;
    private ScrollView mScrollView = null;
    /**
     * Vertical container that holds every module view, in the order the modules are created by
     * initModule.
     */
    private LinearLayout mScrollRoot = null;
    private LayoutInflater mInflater = null;
    /**
     * Cached root view; while it is non-null, later onCreateView calls return the built hierarchy
     * without running the init chain again.
     */
    private View mRoot = null;

    private int mStockNameColor = 0;
    /**
     * Applied to the code text of every row; stays 0 if mActivity was null when initObject ran.
     */
    private int mStockSubTitleColor = 0;
    /**
     * Keyed by module type 1 to 4; setData and mObserver look modules up by the same key, so only
     * types created in initModule can receive data.
     */
    private Map<Integer,IModule> mModulesMap = new HashMap<>();

    /**
     * Display name for this page, the Chinese word for bonds.
     */
    @Override
    public String getName() {
        return "债券";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRoot == null) {
            mInflater = inflater;
            mRoot = inflater.inflate(R.layout.fragment_bonds_list_layout, null);
            // Order matters: initModule needs mService from initObject and mScrollRoot from
            // initViews, and setListeners iterates the modules that initModule put in mModulesMap.
            initObject();
            findViews(mRoot);
            initViews();
            initModule();
            initData();
            setListeners();
        }
        return mRoot;
    }
    private void initObject() {
        if (mService == null) {
            // The per-class fragment config supplies the module list and refresh interval that the
            // service is built with.
            FragmentConfig fc = QuotationConfigUtils.getFragmentConfig(mActivity, this.getClass());
            mService = new BondListServiceImpl(mActivity, fc.getModulesList(), fc.getRefreshInterval());
        }

        if (mController == null) {
            mController = new BondsListFragmentController(this);
        }
        // Colors are resolved only when an activity is attached; otherwise both stay 0.
        if(mActivity!=null) {
            mStockNameColor = mActivity.getResources().getColor(R.color.BondsListFragment_tv_name);
            mStockSubTitleColor = mActivity.getResources().getColor(R.color.BondsListFragment_tv_subtitle);
        }
    }

    @Override
    protected void findViews(View root) {
        mRefreshView = (PullToRefreshScrollView) root.findViewById(R.id.fragment_bondslist_scroll);
        // A ScrollView accepts a single direct child, which is why initViews adds one LinearLayout
        // here and the modules go inside it.
        mScrollView = mRefreshView.getRefreshableView();

    }
    @Override
    protected void initViews() {
        mScrollRoot = new LinearLayout(mActivity);
        ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mScrollRoot.setLayoutParams(param);
        mScrollRoot.setOrientation(LinearLayout.VERTICAL);
        mScrollView.addView(mScrollRoot);

    }
    @Override
    protected void initModule() {
        // Each configured field name is turned into a type number by the service; the list order
        // decides the vertical order of the modules.
        List<String> moduleList = QuotationConfigUtils.getModuleList(mActivity, getClass());
        for (int i = 0; i < moduleList.size(); i++) {
            String fieldName = moduleList.get(i);
            Integer value = (Integer) mService.getFieldValue(fieldName);
            // Unboxes the type; a value outside 1 to 4 matches no case and no module is created
            // for it.
            switch (value) {
                case 1:// 国债
                    initNationalBondModule();
                    break;
                case 2: // 企债
                    initBusinessDebtModule();
                    break;
                case 3://可转债
                    initConvertibleBondModule();
                    break;
                case 4://回购
                    initBuyBackModule();
                    break;
            }
        }
    }

    // 国债
    private void initNationalBondModule() {
        // Every module here is made with the same factory code, which is why each adapter can be
        // cast to ThreeColList1Adapter.
        IModule nationalBondModule = ModuleFactory.createModule(mActivity, 1001);
        mScrollRoot.addView(nationalBondModule.getModuleView());
        ThreeColList1Adapter adapter = (ThreeColList1Adapter) nationalBondModule.getModuleAdapter();
        // Fills one row: name and code in the first column, formatted price in the second, percent
        // change in the third, with colors set by the sign of cache column 2.
        adapter.setOnGetViewListener(new ThreeColList1Adapter.OnGetViewListener() {
            @Override
            public void onGetView(Object itemData, int position, ThreeColList1Adapter.ViewHolder holder) {
                ListCacheBean data = (ListCacheBean) itemData;
                // Parsed once and used both for the leading plus sign and for the color choice
                // below.
                float up = Float.parseFloat(data.getCacheCol2());
                String percent = "";
                holder.col1_1.setText(data.getName());
                holder.col1_2.setText(data.getCode());
                holder.col2.setText(NumberUtils.format(data.getCacheCol1(), data.getType()));

                // Column 3 is scaled by 100 before formatting, so a value of 0.0123 becomes 1.23
                // before the "%" is appended.
                percent = NumberUtils.format(Double.parseDouble(data.getCacheCol3()) * 100, 2, true) + "%";
                // The plus sign is added only for a positive change; a change of exactly 0 gets no
                // sign.
                if (up > 0) percent = "+" + percent;
                holder.col3.setText(percent);

                holder.col2.setTypeface(Typeface.DEFAULT_BOLD);
                holder.col1_1.setTypeface(Typeface.DEFAULT_BOLD);
                holder.col1_2.setTextColor(mStockSubTitleColor);
                // Positive uses the configured up color, negative the configured down color, and
                // zero falls back to grey #666666.
                if (up > 0) {
                    holder.col2.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
                    holder.col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
                } else if (up < 0) {
                    holder.col2.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
                    holder.col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
                } else {
                    holder.col2.setTextColor(Color.parseColor("#666666"));
                    holder.col3.setTextColor(Color.parseColor("#666666"));
                }
            }
        });
        nationalBondModule.setModuleName("国债");
        nationalBondModule.setModuleSubTitleContent("股票名称", "现价", "涨跌幅");
        // The type entry equals this module's mModulesMap key; the sort entries are handed to the
        // module as its tag.
        Map tagMap = new HashMap();
        tagMap.put("type", 1);
        tagMap.put("sortBy", 1);
        tagMap.put("order", 0);
        tagMap.put("sortByColIndex", 3);
        nationalBondModule.setModuleTag(tagMap);
        // The column subtitle row is set up above but hidden here.
        nationalBondModule.setModuleSubtitleShow(false);
        // Key 1 matches type 1, so setData(1) and observer id 1 reach this module.
        mModulesMap.put(1,nationalBondModule);
    }

    // 企债
    private void initBusinessDebtModule() {
        // Same construction as the national bond module; only the name, the tag type and the map
        // key 2 differ.
        IModule businessDebtModule = ModuleFactory.createModule(mActivity, 1001);
        mScrollRoot.addView(businessDebtModule.getModuleView());
        ThreeColList1Adapter adapter = (ThreeColList1Adapter) businessDebtModule.getModuleAdapter();
        adapter.setOnGetViewListener(new ThreeColList1Adapter.OnGetViewListener() {
            @Override
            public void onGetView(Object itemData, int position, ThreeColList1Adapter.ViewHolder holder) {
                ListCacheBean data = (ListCacheBean) itemData;
                float up = Float.parseFloat(data.getCacheCol2());
                String percent = "";
                holder.col1_1.setText(data.getName());
                holder.col1_2.setText(data.getCode());
                holder.col2.setText(NumberUtils.format(data.getCacheCol1(), data.getType()));

                // Same scaling as the other modules: column 3 times 100, then "%" appended, with
                // "+" added when column 2 is positive.
                percent = NumberUtils.format(Double.parseDouble(data.getCacheCol3()) * 100, 2, true) + "%";
                if (up > 0) percent = "+" + percent;
                holder.col3.setText(percent);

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
                    holder.col2.setTextColor(Color.parseColor("#666666"));
                    holder.col3.setTextColor(Color.parseColor("#666666"));
                }
            }
        });
        businessDebtModule.setModuleName("企债");
        businessDebtModule.setModuleSubTitleContent("股票名称", "现价", "涨跌幅");
        Map tagMap = new HashMap();
        tagMap.put("type", 2);
        tagMap.put("sortBy", 1);
        tagMap.put("order", 0);
        tagMap.put("sortByColIndex", 3);
        businessDebtModule.setModuleTag(tagMap);
        businessDebtModule.setModuleSubtitleShow(false);
        // Key 2 matches type 2 from the service and the tag.
        mModulesMap.put(2,businessDebtModule);
    }

     //可转债
    private void initConvertibleBondModule() {
        // Same construction as the other modules, with name, tag type and map key 3.
        IModule convertibleBondModule = ModuleFactory.createModule(mActivity, 1001);
        mScrollRoot.addView(convertibleBondModule.getModuleView());
        ThreeColList1Adapter adapter = (ThreeColList1Adapter) convertibleBondModule.getModuleAdapter();
        adapter.setOnGetViewListener(new ThreeColList1Adapter.OnGetViewListener() {
            @Override
            public void onGetView(Object itemData, int position, ThreeColList1Adapter.ViewHolder holder) {
                ListCacheBean data = (ListCacheBean) itemData;
                float up = Float.parseFloat(data.getCacheCol2());
                String percent = "";
                holder.col1_1.setText(data.getName());
                holder.col1_2.setText(data.getCode());
                holder.col2.setText(NumberUtils.format(data.getCacheCol1(), data.getType()));

                // Column 3 is scaled by 100 before the percent sign is added, as in every module.
                percent = NumberUtils.format(Double.parseDouble(data.getCacheCol3()) * 100, 2, true) + "%";
                if (up > 0) percent = "+" + percent;
                holder.col3.setText(percent);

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
                    holder.col2.setTextColor(Color.parseColor("#666666"));
                    holder.col3.setTextColor(Color.parseColor("#666666"));
                }
            }
        });
        convertibleBondModule.setModuleName("可转债");
        convertibleBondModule.setModuleSubTitleContent("股票名称", "现价", "涨跌幅");
        Map tagMap = new HashMap();
        tagMap.put("type", 3);
        tagMap.put("sortBy", 1);
        tagMap.put("order", 0);
        tagMap.put("sortByColIndex", 3);
        convertibleBondModule.setModuleTag(tagMap);
        convertibleBondModule.setModuleSubtitleShow(false);
        // Key 3 links this module to setData(3) and to observer id 3.
        mModulesMap.put(3,convertibleBondModule);
    }

    // 回购
    private void initBuyBackModule() {
        // Same construction as the other modules, with name, tag type and map key 4.
        IModule buyBackModule = ModuleFactory.createModule(mActivity, 1001);
        mScrollRoot.addView(buyBackModule.getModuleView());
        ThreeColList1Adapter adapter = (ThreeColList1Adapter) buyBackModule.getModuleAdapter();
        adapter.setOnGetViewListener(new ThreeColList1Adapter.OnGetViewListener() {
            @Override
            public void onGetView(Object itemData, int position, ThreeColList1Adapter.ViewHolder holder) {
                ListCacheBean data = (ListCacheBean) itemData;
                float up = Float.parseFloat(data.getCacheCol2());
                String percent = "";
                holder.col1_1.setText(data.getName());
                holder.col1_2.setText(data.getCode());
                holder.col2.setText(NumberUtils.format(data.getCacheCol1(), data.getType()));

                // As in the other modules, column 3 is scaled by 100 and gets a "+" only when
                // column 2 is positive.
                percent = NumberUtils.format(Double.parseDouble(data.getCacheCol3()) * 100, 2, true) + "%";
                if (up > 0) percent = "+" + percent;
                holder.col3.setText(percent);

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
                    holder.col2.setTextColor(Color.parseColor("#666666"));
                    holder.col3.setTextColor(Color.parseColor("#666666"));
                }
            }
        });
        buyBackModule.setModuleName("回购");
        buyBackModule.setModuleSubTitleContent("股票名称", "现价", "涨跌幅");
        Map tagMap = new HashMap();
        tagMap.put("type", 4);
        tagMap.put("sortBy", 1);
        tagMap.put("order", 0);
        tagMap.put("sortByColIndex", 3);
        buyBackModule.setModuleTag(tagMap);
        buyBackModule.setModuleSubtitleShow(false);
        // Key 4 links this module to setData(4) and to observer id 4.
        mModulesMap.put(4,buyBackModule);
    }

    @Override
    protected void initData() {
        // Walks the same config list as initModule, so each created module gets one cache request
        // for its type.
        List<String> moduleList = QuotationConfigUtils.getModuleList(mActivity, getClass());
        for (int i = 0; i < moduleList.size(); i++) {
            String fieldName = moduleList.get(i);
            Integer type = (Integer)mService.getFieldValue(fieldName);
            setData(type.intValue());
        }

    }

    /**
     * type is final so the callback can capture it and find the module it loads data for.
     */
    private void setData(final int type) {
        mService.getDataCache(type, new ICallBack() {
            @Override
            public void successCallBack(Object data) {
                ArrayList<ListCacheBean> tempData = (ArrayList<ListCacheBean>) data;
                // Replaces the module's whole list with the cached one; the empty failure branch
                // leaves the module as it was.
                mModulesMap.get(type).setModuleDataList(tempData);
            }

            @Override
            public void failCallBack(String errorCode, String message) {

            }
        });
    }

    @Override
    protected void setListeners() {
        // The refresh view and every module are registered with the same controller, each under
        // its own event code.
        mActivity.registerListener(999, mRefreshView, mController);

        // Covers only modules already in mModulesMap, so this must run after initModule.
        for (IModule module : mModulesMap.values()) {
            mActivity.registerListener(1002,module,mController);
            mActivity.registerListener(1001,module,mController);
        }
        // The observer is registered last, after all modules exist, so change callbacks can find
        // them by id.
        mService.registDataObserver(mObserver);
    }

    /**
     * The id passed in is treated as a type key, the same key setData uses, and the whole list is
     * replaced.
     */
    private BasicQuntationService.DataChangeObserver mObserver = new BasicQuntationService.DataChangeObserver() {
        @Override
        public void onDataChanged(int id, Object data) {
            mModulesMap.get(id).setModuleDataList((ArrayList) data);
        }
    };

    /**
     * 下拉刷新结束后的操作
     */
    public void refreshComplete() {
        // Ends the pull-down animation and stamps the label with the current time as HH:mm:ss.
        mRefreshView.onPullDownRefreshComplete();
        mRefreshView.setLastUpdatedLabel(DateUtils.getDateString("HH:mm:ss"));
    }

    @Override
    public void onRefresh() {
        // The success branch does nothing here; the failure branch shows a toast with the error
        // code and message on two lines.
        mService.refreshData(new ICallBack() {
            @Override
            public void successCallBack(Object data) {

            }

            @Override
            public void failCallBack(String errorCode, String message) {
                ToastUtils.Toast(mActivity, "错误代码:" + errorCode + "\r\n错误信息:" + message);
            }
        });
        // 重新请求数据
        mActivity.startRefresh();
        // The no-argument Handler posts to the current thread's Looper, so the delayed task runs
        // on the thread that called onRefresh.
        Handler handler = new Handler();
        // After a fixed 500 ms the indicator is closed and the activity's refresh stopped, whether
        // or not refreshData has answered by then.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshComplete();
                mActivity.stopRefresh();
            }
        }, 500);

    }

    /**
     * No theme changes are applied on this page.
     */
    @Override
    public void setTheme() {

    }

    @Override
    public void onFragmentResume() {
        // Hides the activity's optional edit control while this page is shown.
        if(mActivity!=null){
            mActivity.hideOptionalEdit();
        }
        // mService stays null until onCreateView first runs, so the guard skips the service call
        // before then.
        if (mService != null) {
            mService.onResume();
        }
        Log.i("LIVE","BondResume");

    }

    @Override
    public void onFragmentPause() {
        // Stops the service while the page is paused; onFragmentResume calls onResume to start it
        // again.
        if (mService != null) {
            mService.onStop();
        }
        Log.i("LIVE","BondPause");
    }


}
