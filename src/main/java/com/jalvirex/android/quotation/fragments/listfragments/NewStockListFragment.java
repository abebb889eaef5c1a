/*
 * Builds the new-stock screen: a pull-to-refresh scroll view whose single vertical layout holds a
 * calendar summary row, followed by a quote module for new stocks. onCreateView runs setup once.
 * It creates the service with the config's module list and refresh interval, inflates the calendar
 * row, and adds a module for each entry whose service field value is 1. It then loads the calendar
 * counts and cached lists and registers listeners and a data observer. Modules are stored in
 * mModulesMap by the type the service reports, so cache loads and pushed updates reach their
 * module by type. Resume and pause start and stop the service, and onRefresh reloads and ends the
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
import android.widget.TextView;

import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.adapters.ThreeColList1Adapter;
import com.jalvirex.android.quotation.controllers.NewStockListFragmentController;
import com.jalvirex.android.quotation.fragments.ListBasicFragment;
import com.jalvirex.android.quotation.fragments.listfragments.modules.IModule;
import com.jalvirex.android.quotation.fragments.listfragments.modules.ModuleFactory;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshScrollView;
import com.jalvirex.aqf.bean.FragmentConfig;
import com.jalvirex.aqf.bean.ListCacheBean;
import com.jalvirex.aqf.bean.NewStockCalendarCountBean;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.services.BasicQuntationService;
import com.jalvirex.aqf.services.NewStockListServiceImpl;
import com.jalvirex.aqf.utils.DateUtils;
import com.jalvirex.aqf.utils.NumberUtils;
import com.jalvirex.aqf.utils.QuotationConfigUtils;
import com.jalvirex.aqf.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewStockListFragment extends ListBasicFragment {
    private NewStockListServiceImpl mService = null;
    private NewStockListFragmentController mController = null;
    private PullToRefreshScrollView mRefreshView = null;
    private ScrollView mScrollView = null;
    private LinearLayout mScrollRoot = null;
    private LayoutInflater mInflater = null;
    private View mRoot = null;

    private int mStockNameColor = 0;

    private int mStockSubTitleColor = 0;

    // value|每个moudle对应每个moudle的信息
    private Map<Integer, IModule> mModulesMap = new HashMap<Integer, IModule>();

    private View mNewStockCalendarLayout;

    @Override
    public String getName() {
        return "新股";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Setup runs only on the first call, so the calendar row and modules are added once and
        // listeners are registered once.
        if (mRoot == null) {
            mInflater = inflater;
            mRoot = inflater.inflate(R.layout.fragment_new_stock_list_layout, null);

            initObject();

            // findViews inflates the calendar row with mInflater, so mInflater must already be
            // set. initViews then needs that row, initModule needs mScrollRoot, and initData and
            // setListeners need the filled mModulesMap.
            findViews(mRoot);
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
        if (mService == null) {
            FragmentConfig fc = QuotationConfigUtils.getFragmentConfig(mActivity, getClass());
            // Besides the module list, the service receives the configured refresh interval.
            mService = new NewStockListServiceImpl(mActivity, fc.getModulesList(), fc.getRefreshInterval());
        }
        if (mController == null) {
            mController = new NewStockListFragmentController(this);
        }

        if (mActivity != null) {
            mStockNameColor = mActivity.getResources().getColor(R.color.NewStockListFragment_tv_name);

            mStockSubTitleColor = mActivity.getResources().getColor(R.color.NewStockListFragment_tv_subtitle);
        }

    }

    @Override
    protected void findViews(View root) {
        mRefreshView = (PullToRefreshScrollView) root.findViewById(R.id.fragment_new_stock_list_scroll);
        mScrollView = mRefreshView.getRefreshableView();
        // The calendar row is inflated on its own, without a parent. Its views are kept in fields
        // so initViews can place the row, setListeners can register its layout, and
        // setNewStockCalendarCount can fill its text.
        mNewStockCalendarLayout = mInflater.inflate(R.layout.new_stock_calendar_layout, null);
        mNewStockCalendarLl = (LinearLayout) mNewStockCalendarLayout.findViewById(R.id.new_stock_calendar_LinearLayout);
        mNewStockCalendarCountTv = (TextView) mNewStockCalendarLayout.findViewById(R.id.new_stock_calendar_count_tv);
    }

    @Override
    protected void initViews() {
        mScrollRoot = new LinearLayout(mActivity);
        ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mScrollRoot.setLayoutParams(param);
        mScrollRoot.setOrientation(LinearLayout.VERTICAL);
        // Added before any module view, so the calendar row sits at the top of the scrolling
        // content.
        mScrollRoot.addView(mNewStockCalendarLayout);
        mScrollView.addView(mScrollRoot);
    }

    @Override
    protected void initModule() {
        List<String> moduleList = QuotationConfigUtils.getModuleList(mActivity, getClass());
        for (int i = 0; i < moduleList.size(); i++) {
            String fieldName = moduleList.get(i);
            // Only value 1 builds the new-stock quote module, and a null value throws
            // NullPointerException on unboxing.
            Integer value = (Integer) mService.getFieldValue(fieldName);
            switch (value) {
            case 1:
                initNewStockQuotationModule();
                break;
            default:
                break;
            }
        }

    }

    /**
     * 创建标的行情moudle
     */
    private void initNewStockQuotationModule() {
        IModule newStockQuotationModule = ModuleFactory.createModule(mActivity,
                1001);
        // The module is appended below the calendar row.
        mScrollRoot.addView(newStockQuotationModule.getModuleView());
        ThreeColList1Adapter adapter = (ThreeColList1Adapter) newStockQuotationModule.getModuleAdapter();
        // Uses the same three columns: name and code, price from cacheCol1 colored by the sign of
        // cacheCol2, and cacheCol3 as a percentage. Non-numeric cacheCol2 or cacheCol3 throws
        // NumberFormatException.
        adapter.setOnGetViewListener(new ThreeColList1Adapter.OnGetViewListener() {

            @Override
            public void onGetView(Object item, int position, ThreeColList1Adapter.ViewHolder holder) {
                ListCacheBean bean = (ListCacheBean) item;
                float up = Float.parseFloat(bean.getCacheCol2());
                holder.col1_1.setText(bean.getName());
                holder.col1_2.setText(bean.getCode());
                holder.col2.setText(NumberUtils.format(bean.getCacheCol1(), bean.getType()));

                // cacheCol3 is scaled by 100, so -0.05 becomes -5.0 before formatting and is shown
                // with its minus sign and %. A formatted value above 0 gets a leading +.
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
                // Column 3's color comes from the raw cacheCol3 and column 2's from up; zero gets
                // gray #666666.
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
                }  else if(up < 0){
                	
                	holder.col2.setTextColor(Color
                            .parseColor(QuotationConfigUtils.sPriceDownColor));
                } else {
                	
                	holder.col2.setTextColor(Color.parseColor("#666666"));
                }
            }
        });

        newStockQuotationModule.setModuleName("新股行情");
        newStockQuotationModule.setModuleSubTitleContent("股票名称", "现价",
                "累计涨幅");
        // Type 1 matches the key the module is stored under in mModulesMap, so pushed updates for
        // type 1 land here.
        Map<String, Object> tagMap = new HashMap<String, Object>();
        tagMap.put("type", 1);
        tagMap.put("sortBy", 1);
        tagMap.put("order", 0);
        tagMap.put("sortByColIndex", 3);
        newStockQuotationModule.setModuleTag(tagMap);
        mModulesMap.put(1,
                newStockQuotationModule);
    }

    /**
     * 出事化数据方式: 缓存 此时数据时前一刻的缓存数据
     */
    @Override
    protected void initData() {
        // Request 9 returns a list whose first element holds the calendar counts, so an empty list
        // throws IndexOutOfBoundsException. A failure leaves the calendar text as inflated.
        mService.getDataList(9, new ICallBack() {
            @Override
            public void successCallBack(Object obj) {
                List<NewStockCalendarCountBean> list = (List<NewStockCalendarCountBean>) obj;
                setNewStockCalendarCount(list.get(0));
            }

            @Override
            public void failCallBack(String errorCode, String errorInfo) {
            }
        });

        // Field names are resolved to types as in initModule, and each type is passed to setData.
        List<String> moduleList = QuotationConfigUtils.getModuleList(mActivity, getClass());
        for (int i = 0; i < moduleList.size(); i++) {
            String fieldName = moduleList.get(i);
            Integer type = (Integer) mService.getFieldValue(fieldName);
            setData(type);
        }

    }

    /**
     * Views of the calendar row assigned in findViews. The layout is registered with the
     * controller, and the text view shows the summary.
     */
    private LinearLayout mNewStockCalendarLl;
    private TextView mNewStockCalendarCountTv;

    /**
     * Appends each positive count after 今日 in a fixed order: getTotalSubNewStockList,
     * getTotalList, getTotalRefundment, then getTotalIssueList. getTotalRefundment is added only
     * if fewer than two parts came before it, so counts 2, 1, 3, 0 give 今日2只申购1只上市, while
     * getTotalIssueList is added whenever positive. With no positive count the text becomes 暂无新股.
     */
    private void setNewStockCalendarCount(NewStockCalendarCountBean bean) {
        String result = "今日";
        int count = 0;
        if (bean.getTotalSubNewStockList() > 0) {
            result += bean.getTotalSubNewStockList() + "只申购";
            count++;
        }
        if (bean.getTotalList() > 0) {
            result += bean.getTotalList() + "只上市";
            count++;
        }
        if (bean.getTotalRefundment() > 0 && count < 2) {
            result += bean.getTotalRefundment() + "只中签";
            count++;
        }
        if (bean.getTotalIssueList() > 0) {
            result += bean.getTotalIssueList() + "只即将发行";
            count++;
        }
        if (count == 0) {
            result = "暂无新股";
        }
        mNewStockCalendarCountTv.setText(result);
    }

    /**
     * 设置moudle 数据
     * 
     * @param type
     */
    private void setData(final int type) {
        // Only type 1 is loaded from cache, and other types are ignored.
        if (type == 1) {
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
    }

    @Override
    protected void setListeners() {
        mActivity.registerListener(999,
                mRefreshView, mController);
        for (IModule module : mModulesMap.values()) {
            mActivity.registerListener(1002,
                    module, mController);
            mActivity.registerListener(1001,
                    module, mController);
        }
        // The calendar layout is registered with the controller under 7974913, alongside the
        // refresh view and each module.
        mActivity.registerListener(7974913, mNewStockCalendarLl, mController);
        // 注册数据刷新监听器
        mService.registDataObserver(mObserver);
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

    public void refreshComplete() {
        // Ends the pull-down state and stamps the label with the current time as HH:mm:ss.
        mRefreshView.onPullDownRefreshComplete();
        mRefreshView.setLastUpdatedLabel(DateUtils.getDateString("HH:mm:ss"));
    }

    /**
     * 刷新回掉
     */
    @Override
    public void onRefresh() {
        // Only failures are handled, shown as a toast with the error code and the message on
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
        // The indicators stop after a fixed 500 ms on the calling thread, whether or not
        // refreshData has answered.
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
        Log.i("LIVE", "NewStockResume");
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
        Log.i("LIVE", "NewStockPause");
    }

}
