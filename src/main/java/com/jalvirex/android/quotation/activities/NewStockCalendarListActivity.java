/*
 * Shows a scrolling new-stock calendar page made of five stacked four-column list modules, each
 * filled by its own NewStockListServiceImpl request. onCreate builds the service and controller,
 * finds the views, and adds a vertical container to the pull-to-refresh scroll view. It then
 * creates the modules into that container and into mModulesMap, starts the five requests,
 * registers the controller for clicks and gestures, and applies the theme. Each module's integer
 * key (3, 2, 6, 4 or 5) is used in three places: mModulesMap, the request type passed to
 * getDataList, and the "type" entry of the module tag. Modules start hidden, and a success
 * callback shows one only when its list is non-empty.
 */
package com.jalvirex.android.quotation.activities;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.jalvirex.android.base.theme.ITheme;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.adapters.FourColList1Adapter;
import com.jalvirex.android.quotation.controllers.NewStockCalendarListActivityController;
import com.jalvirex.android.quotation.fragments.listfragments.modules.IModule;
import com.jalvirex.android.quotation.fragments.listfragments.modules.ModuleFactory;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshScrollView;
import com.jalvirex.android.quotation.views.swipeback.SwipeBackLinearLayout;
import com.jalvirex.aqf.bean.ListCacheBean;
import com.jalvirex.aqf.bean.NewStockCalendarBean;
import com.jalvirex.aqf.bean.ThemePlan;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.services.NewStockListServiceImpl;
import com.jalvirex.aqf.utils.DateUtils;
import com.jalvirex.aqf.utils.NumberUtils;
import com.jalvirex.aqf.utils.QuotationConfigUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NewStockCalendarListActivity extends BasicListFragmentActivity implements ITheme {
    private PullToRefreshScrollView mRefreshView = null;
    private ScrollView mScrollView = null;
    private LinearLayout mScrollRoot = null;
    private RelativeLayout mRlTopBar;
    private ImageView mBackBtn = null;
    private ImageView mRefreshBtn = null;
    private ProgressBar mProgressBar = null;
    /**
     * Swipe-back container; setListeners hands it to the controller under event code 1000.
     */
    private SwipeBackLinearLayout mQuntationDetailLl = null;

    /**
     * Source for all five lists. It is created once in initObject and reused by every initData
     * call, including the calls made by refresh.
     */
    private NewStockListServiceImpl mService = null;
    private NewStockCalendarListActivityController mController = null;

    /**
     * Color of the stock-code line in every row; read once in initObject and reused by all five
     * row binders on every bind.
     */
    private int mStockSubTitleColor = 0;

    /**
     * Modules keyed by request type 3, 2, 6, 4 and 5. initModule fills the map; initData and
     * setListeners look modules up by these keys. A key missing here makes get return null, and
     * the chained call that follows throws NullPointerException.
     */
    private Map<Integer, IModule> mModulesMap = new HashMap<Integer, IModule>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViews can resolve any id.
        setContentView(R.layout.activity_new_stock_calendar);
        // Call order matters. findViews must run before initViews, which reads mScrollView, and
        // initViews before initModule, which adds each module view to mScrollRoot. initModule must
        // precede initData, whose callbacks fetch modules from mModulesMap, and setListeners,
        // which iterates that map. setTheme needs the top bar and progress bar found earlier.
        initObject();
        findViews();
        initViews();
        initModule();
        initData();
        setListeners();
        setTheme();
    }

    /**
     * 初始化对象
     */
    private void initObject() {
        // The null checks mean a repeated call keeps the existing service and controller instead
        // of replacing them.
        if (mService == null) {
            mService = new NewStockListServiceImpl(this);
        }
        if (mController == null) {
            mController = new NewStockCalendarListActivityController(this);
        }
        mStockSubTitleColor = getResources().getColor(R.color.NewStockListFragment_tv_subtitle);
    }

    /**
     * Creates the five modules in this call order, which is also their top-to-bottom order in
     * mScrollRoot: keys 3, 2, 6, 4, 5. All five are then hidden until initData receives rows for
     * them.
     */
    private void initModule() {
        // 今日上市模块
        initNewStockCalendarModule();
        // 本日申购模块
        initNewStockCalendarSubscribeModule();
        // 本日中签公布模块
        initNewStockCalendarRefundmentModule();
        // 即将发行模块
        initNewStockCalendarComingModule();
        // 未上市模块
        initNewStockCalendarUnlistedModule();

        //默认不显示
        mModulesMap.get(3).getModuleView().setVisibility(View.GONE);
        mModulesMap.get(2).getModuleView().setVisibility(View.GONE);
        mModulesMap.get(6).getModuleView().setVisibility(View.GONE);
        mModulesMap.get(4).getModuleView().setVisibility(View.GONE);
        mModulesMap.get(5).getModuleView().setVisibility(View.GONE);
    }

    @Override
    public void setTheme() {
        ThemePlan curThemePlan = QuotationConfigUtils.getCurrentTheme();
        // With no current theme, the top bar and spinner keep their layout defaults.
        // Color.parseColor throws IllegalArgumentException if the theme color string is not in a
        // format it accepts.
        if (curThemePlan != null) {
            // 设置主题颜色
            mRlTopBar.setBackgroundColor(Color.parseColor(curThemePlan
                    .getThemeColor()));

            // 设置主题滚动条
            mProgressBar.setIndeterminateDrawable(getResources().getDrawable(
                    curThemePlan.getRefreshResourcesId()));
        }

    }

    @Override
    protected void findViews() {
        mRefreshView = (PullToRefreshScrollView) findViewById(R.id.activity_new_stock_calendar_scroll);
        // The pull-to-refresh view wraps an inner ScrollView, and initViews adds the module
        // container to that inner view, not to the wrapper.
        mScrollView = mRefreshView.getRefreshableView();

        mRlTopBar = (RelativeLayout) findViewById(R.id.rl_title_new_stock_calendar);
        mBackBtn = (ImageView) findViewById(R.id.activity_new_stock_calendar_list_btn_back);
        mRefreshBtn = (ImageView) findViewById(R.id.activity_new_stock_calendar_list_btn_refresh);
        mProgressBar = (ProgressBar) findViewById(R.id.activity_new_stock_calendar_list_pb_progressbar_btn);

        mQuntationDetailLl = (SwipeBackLinearLayout) findViewById(R.id.new_stock_calendar_ll);
    }

    @Override
    protected void setListeners() {
        // Each module is registered twice with the same controller, once for each event code.
        // Because this loops over the map, it must run after initModule, or no module would get
        // listeners.
        for (IModule module : mModulesMap.values()) {
            registerListener(1002, module, mController);
            registerListener(1001, module, mController);
        }

        // The back and refresh buttons are registered under the same event code with the same
        // controller.
        registerListener(7974913, mBackBtn, mController);
        registerListener(7974913, mRefreshBtn, mController);

        // The pull-down gesture and the swipe-back layout each get their own event code.
        registerListener(999, mRefreshView, mController);
        registerListener(1000,
                mQuntationDetailLl, mController);
    }


    @Override
    protected void initData() {
        // All five requests follow one pattern. The callback casts the result, fills the module
        // with the matching key, and makes it visible only when the list has rows. An empty list
        // leaves the module as it was: hidden on first load, or still showing its previous rows
        // after a refresh. Failures are ignored, so a failed request also leaves the module
        // unchanged.
        mService.getDataList(3, new ICallBack() {
            @Override
            public void successCallBack(Object object) {
                ArrayList<NewStockCalendarBean> data = (ArrayList<NewStockCalendarBean>) object;
                if (data.size() > 0) {
                    mModulesMap.get(3).setModuleDataList(data);
                    mModulesMap.get(3).getModuleView().setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void failCallBack(String errCode, String errInfo) {
            }
        });

        // Type 2 fills the module named 今日申购, created second in initModule.
        mService.getDataList(2, new ICallBack() {
            @Override
            public void successCallBack(Object object) {
                ArrayList<ListCacheBean> data = (ArrayList<ListCacheBean>) object;
                if (data.size() > 0) {
                    mModulesMap.get(2).setModuleDataList(data);
                    mModulesMap.get(2).getModuleView().setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void failCallBack(String errCode, String errInfo) {}
        });

        // Type 6 fills the module named 今日中签公布.
        mService.getDataList(6, new ICallBack() {
            @Override
            public void successCallBack(Object object) {
                ArrayList<ListCacheBean> data = (ArrayList<ListCacheBean>) object;
                if (data.size() > 0) {
                    mModulesMap.get(6).setModuleDataList(data);
                    mModulesMap.get(6).getModuleView().setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void failCallBack(String errCode, String errInfo) {
            }
        });

        // Type 4 fills the module named 即将发行.
        mService.getDataList(4, new ICallBack() {
            @Override
            public void successCallBack(Object object) {
                ArrayList<ListCacheBean> data = (ArrayList<ListCacheBean>) object;
                if (data.size() > 0) {
                    mModulesMap.get(4).setModuleDataList(data);
                    mModulesMap.get(4).getModuleView().setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void failCallBack(String errCode, String errInfo) {
            }
        });

        // Type 5 fills the module named 未上市, the last one in the scroll container.
        mService.getDataList(5, new ICallBack() {
            @Override
            public void successCallBack(Object object) {
                ArrayList<ListCacheBean> data = (ArrayList<ListCacheBean>) object;
                if (data.size() > 0) {
                    mModulesMap.get(5).setModuleDataList(data);
                    mModulesMap.get(5).getModuleView().setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void failCallBack(String errCode, String errInfo) {
            }
        });
    }


    @Override
    protected void initViews() {
        // A ScrollView accepts only one direct child, so all modules are stacked inside this
        // vertical LinearLayout rather than added to the ScrollView itself.
        mScrollRoot = new LinearLayout(this);
        ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mScrollRoot.setLayoutParams(param);
        mScrollRoot.setOrientation(LinearLayout.VERTICAL);
        mScrollView.addView(mScrollRoot);
    }

    // 今日上市模块
    private void initNewStockCalendarModule() {
        // Module kind 1003 from the factory. Its adapter is cast to FourColList1Adapter below, so
        // the factory must return that adapter type for this kind, or the cast throws
        // ClassCastException.
        IModule newStockCalendarModule = ModuleFactory.createModule(this,
                1003);
        mScrollRoot.addView(newStockCalendarModule.getModuleView());

        // customize adapter
        @SuppressWarnings("unchecked")
        FourColList1Adapter adapter = (FourColList1Adapter) newStockCalendarModule.getModuleAdapter();
        // Runs for every row the adapter binds and sets text, typeface and color on each call.
        // Per-row styling therefore lives here rather than in the layout.
        adapter.setOnGetViewListener(new FourColList1Adapter.OnGetViewListener() {
            @Override
            public void onGetView(Object bean, int position, FourColList1Adapter.ViewHolder holder) {
                NewStockCalendarBean calendarBean = (NewStockCalendarBean)bean;

                holder.col1_1.setText(calendarBean.getName());
                holder.col1_2.setText(calendarBean.getCode());

                // 发行价
                holder.col2.setText(NumberUtils.format(calendarBean.getIssuePrice(), calendarBean.getType()));
                // 发行市盈率
                holder.col3.setText(NumberUtils.format(calendarBean.getDilutedPeRatio(), calendarBean.getType()));
                // Unlike the other four modules, this one formats by the bean's type and does not
                // pass values through getValue, so no "--" placeholder is substituted here. The
                // ballot rate is formatted to two decimals with "%" appended.
                holder.col4.setText(NumberUtils.format(calendarBean.getBallotRate(), 2, true) + "%");

                holder.col2.setTypeface(Typeface.DEFAULT_BOLD);
                holder.col1_1.setTypeface(Typeface.DEFAULT_BOLD);

                holder.col1_2.setTextColor(mStockSubTitleColor);
                // The three value columns get a fixed gray, while the code line uses the resource
                // color loaded in initObject.
                holder.col2.setTextColor(Color.parseColor("#666666"));
                holder.col3.setTextColor(Color.parseColor("#666666"));
                holder.col4.setTextColor(Color.parseColor("#666666"));
            }
        });

        // 设置模块名称
        newStockCalendarModule.setModuleName("今日上市");

        // 设置查看更多按钮不显示
        newStockCalendarModule.setMoreListButtonShow(false);

        // 设置列名称
        newStockCalendarModule.setModuleSubTitleContent("股票代码", "发行价", "发行市盈率", "中签率");
        // The tag's "type" repeats the map key, 3. sortBy, order and sortByColIndex are identical
        // across all five modules.
        Map<String, Object> tagMap = new HashMap<String, Object>();
        tagMap.put("type", 3);
        tagMap.put("sortBy", 1);
        tagMap.put("order", 0);
        tagMap.put("sortByColIndex", 3);
        newStockCalendarModule.setModuleTag(tagMap);

        // Stored under the same key that initData uses for its type-3 request.
        mModulesMap.put(3, newStockCalendarModule);
    }

    // 即将发行模块
    private void initNewStockCalendarComingModule() {
        IModule newStockCalendarModule = ModuleFactory.createModule(this,
                1003);
        mScrollRoot.addView(newStockCalendarModule.getModuleView());

        // customize adapter
        @SuppressWarnings("unchecked")
        FourColList1Adapter adapter = (FourColList1Adapter) newStockCalendarModule.getModuleAdapter();
        adapter.setOnGetViewListener(new FourColList1Adapter.OnGetViewListener() {
            @Override
            public void onGetView(Object bean, int position, FourColList1Adapter.ViewHolder holder) {
                NewStockCalendarBean calendarBean = (NewStockCalendarBean) bean;

                holder.col1_1.setText(calendarBean.getName());
                holder.col1_2.setText(calendarBean.getCode());

                // 发行价
                holder.col2.setText(getValue(NumberUtils
                        .format(calendarBean.getIssuePrice(), 2, true)));
                // 发行市盈率
                holder.col3.setText(getValue(NumberUtils.format(
                        calendarBean.getDilutedPeRatio(), 2, true)));
                // The subscribe date is a raw string, so getValue maps null, "null" and empty to
                // "--". For the two numbers above, a formatted result of exactly "0.00" also
                // becomes "--".
                holder.col4.setText(getValue(calendarBean.getSubscribeDate()));

                holder.col2.setTypeface(Typeface.DEFAULT_BOLD);
                holder.col1_1.setTypeface(Typeface.DEFAULT_BOLD);

                holder.col1_2.setTextColor(mStockSubTitleColor);
                holder.col2.setTextColor(Color.parseColor("#666666"));
                holder.col3.setTextColor(Color.parseColor("#666666"));
                holder.col4.setTextColor(Color.parseColor("#666666"));
            }
        });

        // 设置模块名称
        newStockCalendarModule.setModuleName("即将发行");

        // 设置查看更多按钮不显示
        newStockCalendarModule.setMoreListButtonShow(false);

        // 设置列名称
        newStockCalendarModule.setModuleSubTitleContent("股票代码", "发行价", "发行市盈率", "申购日期");
        Map<String, Object> tagMap = new HashMap<String, Object>();
        tagMap.put("type", 4);
        tagMap.put("sortBy", 1);
        tagMap.put("order", 0);
        tagMap.put("sortByColIndex", 3);
        newStockCalendarModule.setModuleTag(tagMap);

        mModulesMap.put(4, newStockCalendarModule);
    }

    private void initNewStockCalendarSubscribeModule() {
        IModule newStockCalendarModule = ModuleFactory.createModule(this,
                1003);
        mScrollRoot.addView(newStockCalendarModule.getModuleView());

        // customize adapter
        @SuppressWarnings("unchecked")
        FourColList1Adapter adapter = (FourColList1Adapter) newStockCalendarModule.getModuleAdapter();
        adapter.setOnGetViewListener(new FourColList1Adapter.OnGetViewListener() {
            @Override
            public void onGetView(Object bean, int position, FourColList1Adapter.ViewHolder holder) {
                NewStockCalendarBean calendarBean = (NewStockCalendarBean) bean;

                holder.col1_1.setText(calendarBean.getName());
                holder.col1_2.setText(calendarBean.getCode());
                // 发行价
                holder.col2.setText(getValue(NumberUtils
                        .format(calendarBean.getIssuePrice(), 2, true)));

                // 发行市盈率
                holder.col3.setText(getValue(NumberUtils.format(
                        calendarBean.getDilutedPeRatio(), 2, true)));
                // The "股" suffix is appended before getValue sees the text, which is why getValue
                // also checks "0.00股". A formatted result of "0.00" becomes "0.00股" and then "--",
                // while "12.0" would show as "12.0股".
                holder.col4.setText(getValue(NumberUtils
                        .formatToChinese(calendarBean.getApplyMaxOnline(), 1, true)
                        + "股"));

                holder.col2.setTypeface(Typeface.DEFAULT_BOLD);
                holder.col1_1.setTypeface(Typeface.DEFAULT_BOLD);

                holder.col1_2.setTextColor(mStockSubTitleColor);
                holder.col2.setTextColor(Color.parseColor("#666666"));
                holder.col3.setTextColor(Color.parseColor("#666666"));
                holder.col4.setTextColor(Color.parseColor("#666666"));
            }
        });

        // 设置模块名称
        newStockCalendarModule.setModuleName("今日申购");

        // 设置查看更多按钮不显示
        newStockCalendarModule.setMoreListButtonShow(false);

        // 设置列名称
        newStockCalendarModule.setModuleSubTitleContent("股票代码", "发行价", "发行市盈率", "申购上限");
        Map<String, Object> tagMap = new HashMap<String, Object>();
        tagMap.put("type", 2);
        tagMap.put("sortBy", 1);
        tagMap.put("order", 0);
        tagMap.put("sortByColIndex", 3);
        newStockCalendarModule.setModuleTag(tagMap);

        mModulesMap.put(2, newStockCalendarModule);
    }

    private void initNewStockCalendarRefundmentModule() {
        IModule newStockCalendarModule = ModuleFactory.createModule(this,
                1003);
        mScrollRoot.addView(newStockCalendarModule.getModuleView());

        // customize adapter
        @SuppressWarnings("unchecked")
        FourColList1Adapter adapter = (FourColList1Adapter) newStockCalendarModule.getModuleAdapter();
        adapter.setOnGetViewListener(new FourColList1Adapter.OnGetViewListener() {
            @Override
            public void onGetView(Object bean, int position, FourColList1Adapter.ViewHolder holder) {
                NewStockCalendarBean calendarBean = (NewStockCalendarBean) bean;

                holder.col1_1.setText(calendarBean.getName());
                holder.col1_2.setText(calendarBean.getCode());
                // 发行价
                holder.col2.setText(getValue(NumberUtils
                        .format(calendarBean.getIssuePrice(), 2, true)));

                holder.col3.setText(getValue(NumberUtils.format(
                        calendarBean.getDilutedPeRatio(), 2, true)));
                // The fourth column shows the listing date, matching the 上市日期 header set below.
                holder.col4.setText(getValue(calendarBean.getListDate()));

                holder.col2.setTypeface(Typeface.DEFAULT_BOLD);
                holder.col1_1.setTypeface(Typeface.DEFAULT_BOLD);

                holder.col1_2.setTextColor(mStockSubTitleColor);
                holder.col2.setTextColor(Color.parseColor("#666666"));
                holder.col3.setTextColor(Color.parseColor("#666666"));
                holder.col4.setTextColor(Color.parseColor("#666666"));
            }
        });
        // This module keeps the P/E column in col3, like the subscribe and coming modules.
        newStockCalendarModule.setModuleName("今日中签公布");
        // 设置查看更多按钮不显示
        newStockCalendarModule.setMoreListButtonShow(false);

        // 设置列名称
        newStockCalendarModule.setModuleSubTitleContent("股票代码", "发行价", "发行市盈率", "上市日期");
        Map<String, Object> tagMap = new HashMap<String, Object>();
        tagMap.put("type", 6);
        tagMap.put("sortBy", 1);
        tagMap.put("order", 0);
        tagMap.put("sortByColIndex", 3);
        newStockCalendarModule.setModuleTag(tagMap);

        mModulesMap.put(6, newStockCalendarModule);
    }

    private void initNewStockCalendarUnlistedModule() {
        IModule newStockCalendarModule = ModuleFactory.createModule(this,
                1003);
        mScrollRoot.addView(newStockCalendarModule.getModuleView());

        // customize adapter
        @SuppressWarnings("unchecked")
        FourColList1Adapter adapter = (FourColList1Adapter) newStockCalendarModule.getModuleAdapter();
        adapter.setOnGetViewListener(new FourColList1Adapter.OnGetViewListener() {
            @Override
            public void onGetView(Object bean, int position, FourColList1Adapter.ViewHolder holder) {
                NewStockCalendarBean calendarBean = (NewStockCalendarBean) bean;

                holder.col1_1.setText(calendarBean.getName());
                holder.col1_2.setText(calendarBean.getCode());

                holder.col2.setText(getValue(NumberUtils
                        .format(calendarBean.getIssuePrice(), 2, true)));

                // This module has no P/E column. col3 shows the ballot-result date and col4 the
                // listing date, matching the 中签公布 and 上市时间 headers.
                holder.col3.setText(getValue(calendarBean.getBallotDate()));
                holder.col4.setText(getValue(calendarBean.getListDate()));

                holder.col2.setTypeface(Typeface.DEFAULT_BOLD);
                holder.col1_1.setTypeface(Typeface.DEFAULT_BOLD);

                holder.col1_2.setTextColor(mStockSubTitleColor);
                holder.col2.setTextColor(Color.parseColor("#666666"));
                holder.col3.setTextColor(Color.parseColor("#666666"));
                holder.col4.setTextColor(Color.parseColor("#666666"));
            }
        });

        newStockCalendarModule.setModuleName("未上市");
        // 设置查看更多按钮不显示
        newStockCalendarModule.setMoreListButtonShow(false);
        // 设置列名称
        newStockCalendarModule.setModuleSubTitleContent("股票代码", "发行价", "中签公布", "上市时间");
        Map<String, Object> tagMap = new HashMap<String, Object>();
        // Type 5 matches the map key below and the type-5 request in initData.
        tagMap.put("type", 5);
        tagMap.put("sortBy", 1);
        tagMap.put("order", 0);
        tagMap.put("sortByColIndex", 3);
        newStockCalendarModule.setModuleTag(tagMap);

        mModulesMap.put(5, newStockCalendarModule);
    }

    /**
     * 刷新完成
     */
    private void refreshComplete() {
        // Closes the pull-down header and stamps it with the current time in HH:mm:ss format.
        mRefreshView.onPullDownRefreshComplete();
        // 设置最近更新标签
        mRefreshView.setLastUpdatedLabel(DateUtils.getDateString("HH:mm:ss"));
    }

    /**
     * 开始刷新
     */
    private void startRefresh() {
        // The visibility check makes repeated calls do nothing while the spinner already shows.
        // The button is hidden and made non-clickable together, and the spinner takes its place.
        if (mRefreshBtn.getVisibility() == View.VISIBLE) {
            mRefreshBtn.setVisibility(View.GONE);
            mRefreshBtn.setClickable(false);
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 停止刷新
     */
    private void stopRefresh() {
        // Reverses startRefresh, but only acts when the button is hidden, so calling it without a
        // prior start changes nothing.
        if (mRefreshBtn.getVisibility() == View.GONE) {
            mRefreshBtn.setVisibility(View.VISIBLE);
            mRefreshBtn.setClickable(true);
            mProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Requests the five lists again and shows the progress bar; after 500 ms it closes the
     * pull-down and restores the refresh button.
     */
    public void refresh() {
        // 开始刷新
        startRefresh();
        // Reruns all five requests with the same callbacks. The delayed task below does not depend
        // on those callbacks, so the spinner stops after 500 ms whether or not any data has
        // arrived.
        initData();
        // 延迟500MS执行
        Handler handler = new Handler();
        // new Handler() binds to the calling thread's Looper, so the task runs on that thread.
        // refresh must therefore be called on a thread with a Looper, and the task's view updates
        // need that to be the main thread.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 刷新完成
                refreshComplete();
                stopRefresh();
            }
        }, 500);
    }

    /**
     * 得到数据避免出现NULL
     */
    private String getValue(String str) {
        // Turns missing or zero values into "--": null, the literal "null", empty, and zeros
        // written as "0.00", "0.00股" or "0.00元". For example "0.00股" returns "--", while "0.01" is
        // returned unchanged. "null".equals is null-safe, so checking str == null second still
        // never throws.
        if ("null".equals(str) || str == null || "".equals(str)
                || "0.00".equals(str) || "0.00股".equals(str) || "0.00元".equals(str)) {
            return "--";
        } else {
            return str;
        }
    }


}
