/*
 * Hosts a tabbed pager whose pages are ListBasicFragment instances, created by reflection from the
 * class list in QuotationConfigUtils. One shared list, mFragmentList, feeds the pager adapter, the
 * NavigaterView tabs (one tab per fragment, in the same order) and the pause/resume fan-out.
 * Clicks, tab events and page events are all registered to a single
 * ListFragmentActivityController, which drives the screen through the public show/hide, refresh
 * and getter methods. As an IModule, it stores the app control in init and starts two background
 * services when message 2002 arrives. Pressing back twice within two seconds exits the whole
 * application.
 */
package com.jalvirex.android.quotation.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvirex.adf.core.CoreApplication;
import com.jalvirex.android.app_engine.beans.AppMsg;
import com.jalvirex.android.app_engine.interfaces.IAppContext;
import com.jalvirex.android.app_engine.interfaces.IAppControl;
import com.jalvirex.android.app_engine.interfaces.IID;
import com.jalvirex.android.app_engine.interfaces.IModule;
import com.jalvirex.android.base.theme.ITheme;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.adapters.ListFragmentViewPagerAdapter;
import com.jalvirex.android.quotation.controllers.ListFragmentActivityController;
import com.jalvirex.android.quotation.fragments.ListBasicFragment;
import com.jalvirex.aqf.androidservices.EarlyWarnService;
import com.jalvirex.aqf.androidservices.StockCodeUpdateService;
import com.jalvirex.aqf.bean.ThemePlan;
import com.jalvirex.aqf.utils.DisplayUtils;
import com.jalvirex.aqf.utils.QuotationConfigUtils;
import com.jalvirex.aqf.views.NavigaterView;

import java.util.ArrayList;
import java.util.List;

/**
 * 行情模块首页
 *
 */
public class ListFragmentActivity extends BasicListFragmentActivity implements IModule,ITheme {

    /**
     * Static, so every instance and any other class share it; it stays null until init has been
     * called.
     */
    public static IAppControl mAppControl;
    /** 双击退出应用**/
    private long mExitTime;
    private String mExitAppHint = "再按一次退出程序";

    private NavigaterView mNavigater = null;
    private ImageView mRefreshBtn = null;
    private ProgressBar mProgressBar = null;
    private ImageView mOptionalEditBtn = null;
    private ImageView mSearch = null;
    private TextView mTitleView = null;
    private ListFragmentActivityController mContreoller = null;
    private ViewPager mPager = null;
    private FragmentPagerAdapter mPagerAdapter = null;
    private List<ListBasicFragment> mFragmentList = null;
    private RelativeLayout mRlTopBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_quntation_wrap);

        findViews();

        initObject();

        setListeners();

        initViews();

        // Runs after initObject has filled mFragmentList and after the pager has its adapter, so
        // tab i and page i refer to the same fragment.
        initData();

        setTheme();
    }

    private void initObject(){
        mFragmentList = new ArrayList<ListBasicFragment>();
        mContreoller = new ListFragmentActivityController(this);
        // The adapter receives the same list object, so fragments added in the loop below are seen
        // once notifyDataSetChanged runs in initViews.
        mPagerAdapter = new ListFragmentViewPagerAdapter(this.getSupportFragmentManager(), mFragmentList);
        //获取每个tab叶子的类路径并用反射生成他们的fragment添加到fragment列表中
        try {
            List<Class> fragmentClzs = QuotationConfigUtils.getModuleFragmentList(this);
            for (int i = 0; i < fragmentClzs.size(); i++) {
                // Each class needs a public no-argument constructor and must extend
                // ListBasicFragment. The first failure ends the loop: the exception is only
                // printed, and the fragments built before it are kept.
                mFragmentList.add((ListBasicFragment) fragmentClzs.get(i).newInstance());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void findViews(){
        mNavigater = (NavigaterView) findViewById(R.id.quntation_wrap_titlebar);
        mRlTopBar = (RelativeLayout) findViewById(R.id.rl_title_quntation_wrap);
        mRefreshBtn = (ImageView) findViewById(R.id.quntation_wrap_refresh);
        mOptionalEditBtn = (ImageView) findViewById(R.id.quntation_wrap_edit);
        mSearch = (ImageView) findViewById(R.id.iv_search);
        mProgressBar = (ProgressBar) findViewById(R.id.quntation_wrap_progressbar);
        mTitleView = (TextView) findViewById(R.id.quntation_wrap_title);
        mPager = (ViewPager) findViewById(R.id.quntation_wrap_pagecontent);
    }

    @Override
    protected void setListeners(){
        // The refresh, edit and search views share one event id, so the controller has to tell
        // them apart by the view it receives.
        registerListener(7974913, mRefreshBtn, mContreoller);
        registerListener(7974913, mOptionalEditBtn, mContreoller);
        registerListener(7974913, mSearch, mContreoller);
        // The navigator is registered twice, under ids 1 and 2, and the pager under id 3; the
        // controller gives these their meaning.
        registerListener(1, mNavigater, mContreoller);
        registerListener(2, mNavigater, mContreoller);
        registerListener(3, mPager, mContreoller);
    }

    @Override
    protected void initViews(){

        mNavigater.setTabNormalTextColor(Color.parseColor("#999999"));
        mNavigater.setTabLightTextColor(Color.parseColor("#000000"));
        mNavigater.setAutoFixSpace(true);
        mNavigater.setTabLightBackGroundColor(Color.parseColor("#000000"));
        mNavigater.setBackgroundColor(-1, -1);
        mPager.setAdapter(mPagerAdapter);
        // Keeps every page but the visible one alive, so fragments are not recreated while
        // swiping. With 4 fragments the limit is 3; with one fragment it is 0, which ViewPager
        // raises to its default of 1.
        mPager.setOffscreenPageLimit(mFragmentList.size() - 1);
        mPagerAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initData() {
        //把生成的fragment的name加载到选项卡里
        for(int i=0;i<mFragmentList.size();i++){
            // Tab labels come from each fragment's getName, in list order.
            mNavigater.addTab(mFragmentList.get(i).getName());
        }
    }

    //=================================基本的功能方法======================================
    public NavigaterView getNavigater(){
        return mNavigater;
    }

    public ViewPager getPager(){
        return mPager;
    }

    public void setTitleStr(String title){
        mTitleView.setText(title);
    }

    public List<ListBasicFragment> getFragmentList(){
        return mFragmentList;
    }

    public void showOptionalEdit(){
        mOptionalEditBtn.setVisibility(View.VISIBLE);
        // Visibility and clickability are switched together, so a hidden button can never receive
        // clicks.
        mOptionalEditBtn.setClickable(true);
    }

    public void hideOptionalEdit(){
        mOptionalEditBtn.setVisibility(View.GONE);
        mOptionalEditBtn.setClickable(false);
    }

    public void showOptionalSearch(){
        mSearch.setVisibility(View.VISIBLE);
    }

    public void hideOptionalSearch(){
        mSearch.setVisibility(View.GONE);
    }

    public void startRefresh(){
        // Swaps the refresh icon for the spinner and blocks further refresh clicks until
        // stopRefresh is called.
        mRefreshBtn.setVisibility(View.GONE);
        mRefreshBtn.setClickable(false);
        mProgressBar.setVisibility(View.VISIBLE);
        mProgressBar.setClickable(false);
    }

    public void stopRefresh(){
        mRefreshBtn.setVisibility(View.VISIBLE);
        mRefreshBtn.setClickable(true);
        // The spinner becomes INVISIBLE rather than GONE, so it keeps its layout space.
        mProgressBar.setVisibility(View.INVISIBLE);
        mProgressBar.setClickable(false);
    }

    /**
     * 判断哪个Fragment需要获取焦点
     */
    public void notifyFragmentIsResume(int index){
        // Exactly one fragment at most is resumed: for index 2 of 4, fragments 0, 1 and 3 pause
        // and 2 resumes. An index of -1 matches no position, so every fragment pauses.
        for(int i=0;i<mFragmentList.size();i++){
            if(index!=i){
                mFragmentList.get(i).onFragmentPause();
            }else{
                mFragmentList.get(i).onFragmentResume();
            }
        }
    }

    @Override
    protected void onStop() {
        //父亲不可见停止子页的更新行情
        notifyFragmentIsResume(-1);
        // Fragments are paused before the superclass stop runs.
        super.onStop();
    }

    @Override
    protected void onResume() {
        // After the activity resumes, the fragment of the navigator's current tab is resumed and
        // the rest are paused; this relies on tab indices matching fragment positions.
        super.onResume();
        //判断哪个Fragment需要获取焦点
        notifyFragmentIsResume(mNavigater.getCurrentIndex());
    }

    /**
     * 初始化，手机启动登陆界面时会调用
     */
    @Override
    public boolean init(IAppContext iAppContext) {
        // The control is looked up through the app context and kept in the static field; this
        // method returns false in every case.
        mAppControl = (IAppControl) iAppContext.queryInterface(this, IID.IID_IAppControl);

        return false;
    }

    /**
     * 加载，用户登陆后第一次进模块时会调用
     */
    @Override
    public void onLoad() {

    }

    /**
     * 消息调度，模块间的通信最终是通过载体调用到这的个方法(此方法为异步调用)
     *
     * @param appMsg
     */
    @Override
    public void onMessage(AppMsg appMsg) {
        // A message id that is not numeric makes parseInt throw NumberFormatException; any numeric
        // id other than 2002 is ignored.
        int appMsgId = Integer.parseInt(appMsg.getMsgId());
        switch (appMsgId){
            //启动监控股票涨跌幅的服务,同步收藏股票标志
            case 2002:
                Intent earlyWarnIntent = new Intent(this, EarlyWarnService.class);
                startService(earlyWarnIntent);
                Intent updateCodeListIntent = new Intent(this, StockCodeUpdateService.class);
                startService(updateCodeListIntent);
                break;
        }
    }

    /**
     * 调用消息调度(本方法为同步调用)
     */
    @Override
    public String onCallMessage(AppMsg appMsg) {
        // Every synchronous message gets an empty string back.
        return "";
    }

    /**
     * 卸载，用户注销登录时调用，模块可以做些回收资源和保存数据的操作
     */
    @Override
    public void onUnload() {

    }

    @Override
    public void setTheme() {
        ThemePlan curThemePlan = QuotationConfigUtils.getCurrentTheme();

        if (null != curThemePlan) {
            mRlTopBar.setBackgroundColor(Color.parseColor(curThemePlan.getThemeColor()));

            Drawable drawable = getResources().getDrawable(
                    curThemePlan.getRefreshResourcesId());
            // The refresh drawable is sized to a 20 dp square, converted to pixels, before it
            // becomes the spinner's indeterminate drawable.
            drawable.setBounds(0, 0, DisplayUtils.dip2px(this, 20), DisplayUtils.dip2px(this, 20));
            mProgressBar.setIndeterminateDrawable(drawable);
        }
    }

    /**
     * 双击退出应用
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isExit = false;

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // If the first press happens at time t, the hint shows and t is stored. A press at
            // t+1500 has a difference of 1500, which is not over 2000, so the app exits. A press
            // at t+2500 shows the hint again and resets the timer.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(ListFragmentActivity.this, mExitAppHint,
                        Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                CoreApplication app = (CoreApplication) getApplication();
                app.exit();
            }

            // Back is always reported as handled, so the default back action never finishes this
            // activity.
            isExit = true;
        } else {
            // Keys other than back go to the superclass unchanged.
            isExit = super.onKeyDown(keyCode, event);
        }

        return isExit;
    }
}
