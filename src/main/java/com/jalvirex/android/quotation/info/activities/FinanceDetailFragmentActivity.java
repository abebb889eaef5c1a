/*
 * Shows one financial statement for a stock. Row labels sit in a left-hand list, and up to four
 * period columns are fragments paged by a ViewPager. onCreate fixes the order: initData reads the
 * intent and creates the controller, service and adapters before views are bound, listeners
 * attached and data requested. Data comes from the service cache or a network callback and goes
 * into showDataToListView, which stores the FinanceTable. setDataToFragments later filters that
 * table by season and either refills the existing fragments or builds a new set.
 */
package com.jalvirex.android.quotation.info.activities;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvirex.android.base.theme.ITheme;
import com.jalvirex.android.quotation.info.R;
import com.jalvirex.android.quotation.info.adapters.TableCol2ViewPagerAdapter;
import com.jalvirex.android.quotation.info.controllers.FinanceTableDetailsController;
import com.jalvirex.android.quotation.info.fragments.FinanceTableCol2Fragment;
import com.jalvirex.android.quotation.info.views.RelationActionListView;
import com.jalvirex.aqf.info.beans.FinanceTable;
import com.jalvirex.aqf.info.beans.FinanceTableCol2Value;
import com.jalvirex.aqf.info.beans.ThemePlan;
import com.jalvirex.aqf.info.beans.parameter.InfoParam;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.info.services.FinanceDetailTableServiceImpl;
import com.jalvirex.aqf.utils.DisplayUtils;
import com.jalvirex.aqf.info.utils.QuotationConfigUtils;
import com.jalvirex.aqf.utils.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 财务报表详情页面，右侧各期数据通过ViewPager左右滑动切换。
 */
public class FinanceDetailFragmentActivity extends BasicAnimActivity implements ITheme
{
    private ImageView mIvBack;

    private FinanceDetailTableServiceImpl mService; // 用于获取数据的类

    private FinanceTableDetailsController mController;

    private String mStockCode;

    private String mMarket;

    private String mStockName; // 股票名称

    private String mTableName; // 表名，利润表等

    private RelationActionListView mLvCol1;

    private TextView mTvStockName;

    private ArrayAdapter<String> mAdapter;

    private ViewPager mVpDetailTableCol2;

    private TextView mTvTitle;

    private TableCol2ViewPagerAdapter mPagerAdapter;

    /**
     * Caps the number of period pages; a table with 6 periods gets 4 fragments, one with 2 periods
     * gets 2.
     */
    public static final int MAX_RIGHT_FRAGMENT_PAGER_NUM = 4;

    /**
     * Holds the fragments currently paged; it is replaced by a new list, not cleared, when the
     * page count changes.
     */
    private ArrayList<FinanceTableCol2Fragment> mFragmentList; // Fragment列表

    /**
     * Set only in showDataToListView; setDataToFragments dereferences it, so season filtering
     * needs the data to have arrived first.
     */
    private FinanceTable mDataFinanceTable;

    private LinearLayout mLlLoading;

    private RadioGroup mRgSeason;

    /**
     * Filled by setDataToFragments, keyed by the season string passed in, with the fragment list
     * built for that season.
     */
    private HashMap<String, ArrayList<FinanceTableCol2Fragment>> mFragmentCache; // Fragment缓存列表

    private LinearLayout mLlRootSwipBack;

    private RelativeLayout mRlTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acrivity_info_finance_detail);
        // initData must run first: it creates mAdapter for initViews and mController for
        // setListeners, and reads the extras that initViews and getDataForTable use.
        initData();
        findViews();
        initViews();
        setListeners();
        setTheme();
        getDataForTable(); // 获取服务端数据
    }

    @Override
    protected void findViews()
    {
        mRlTitle = (RelativeLayout) findViewById(R.id.rl_title_finance_details);
        mLlRootSwipBack = (LinearLayout) findViewById(R.id.activity_finance_details_ll);
        mIvBack = (ImageView) findViewById(R.id.activity_info_finance_details_back_img);
        mTvTitle = (TextView) findViewById(R.id.tv_tableTitle);
        mLvCol1 = (RelationActionListView) findViewById(R.id.lv_detailTableCol_1);
        mTvStockName = (TextView) findViewById(R.id.tv_stockNameInFinanceTable);
        mLlLoading = (LinearLayout) findViewById(R.id.ll_finance_detail_list_loading);
        mVpDetailTableCol2 = (ViewPager) findViewById(R.id.vp_detailTableCol_2);
        mRgSeason = (RadioGroup) findViewById(R.id.rg_season);
    }

    @Override
    protected void setListeners()
    {
        // Both the back image and the season radio group send their events to mController, which
        // initData has already created.
        registerListener(7974913, mIvBack, mController);
        registerListener(7974914, mRgSeason, mController);
    }

    @Override
    protected void initData()
    {
        mController = new FinanceTableDetailsController(FinanceDetailFragmentActivity.this);
        mService = new FinanceDetailTableServiceImpl(this);
        mPagerAdapter = new TableCol2ViewPagerAdapter(getSupportFragmentManager());
        mFragmentList = new ArrayList<FinanceTableCol2Fragment>();
        Intent intent = getIntent();
        mStockName = intent.getStringExtra("stockName");
        // getDataForTable calls equals on mTableName, so the tableTitle extra must be present.
        mTableName = intent.getStringExtra("tableTitle");
        mMarket = intent.getStringExtra("market");
        mStockCode = intent.getStringExtra("stockCode");
        // Starts empty; showDataToListView fills it with the row labels once data arrives.
        mAdapter = new ArrayAdapter<String>(this, R.layout.item_finance_table_col_1);
        mFragmentCache = new HashMap<String, ArrayList<FinanceTableCol2Fragment>>();
    }

    @Override
    protected void initViews()
    {
        mTvTitle.setText(mTableName);
        mTvStockName.setText(mStockName);
        mLvCol1.setAdapter(mAdapter);
        mLvCol1.setSelected(true);
        // Keeps three pages alive on each side of the current one; with at most four pages, every
        // fragment stays created while swiping.
        mVpDetailTableCol2.setOffscreenPageLimit(3); // 设置缓存
    }

    /**
     * 获取详细表格数据
     */
    private void getDataForTable()
    {
        InfoParam infoParam = new InfoParam();
        infoParam.setMarket(mMarket);

        infoParam.setStockCode(mStockCode);
        // The service type is picked by matching the title against the three localized table
        // names; a title matching none of them sets no service type here.
        if (mTableName.equals(getResources().getString(R.string.finance_table_profit)))
        {
            infoParam.setServiceType(11);
        }
        else if (mTableName.equals(getResources().getString(R.string.finance_table_debt)))
        {
            infoParam.setServiceType(22);
        }
        else if (mTableName.equals(getResources().getString(R.string.finance_table_cashFlow)))
        {
            infoParam.setServiceType(33);
        }

        mService.setDetailParam(infoParam);

        // The cache is keyed by the same service type; on a hit the data is shown at once and no
        // request is made.
        Object obj = mService.getCachList(infoParam.getServiceType());
        if (obj == null) // 没有缓存
        {
            mService.getDataList(new ICallBack()
            {

                @Override
                public void successCallBack(Object obj)
                {
                    showDataToListView(obj);
                }

                @Override
                public void failCallBack(String errorCode, String errorInfo)
                {
                    // On failure only a toast appears; the loading panel stays visible because
                    // only showDataToListView hides it.
                    ToastUtils.Toast(FinanceDetailFragmentActivity.this,
                            getResources().getString(R.string.toast_request_error));
                }

            });
        }
        else
        {
            showDataToListView(obj);
        }

    }

    /**
     * 在列表上显示数据
     * 
     * @param obj
     *            报表数据（FinanceTable）
     */
    private void showDataToListView(Object obj)
    {
        mLlLoading.setVisibility(View.GONE);
        mDataFinanceTable = (FinanceTable) obj;
        // addAll appends to what the adapter already holds, so the labels are added once per call
        // of this method.
        mAdapter.addAll(mDataFinanceTable.getCol1());
        mAdapter.notifyDataSetChanged();
        ArrayList<FinanceTableCol2Value> col2List = mDataFinanceTable.getValueList();
        // For example, 6 periods with a maximum of 4 builds 4 fragments; 3 periods builds 3.
        int fragmentListSize = Math.min(MAX_RIGHT_FRAGMENT_PAGER_NUM, col2List.size());
        for (int i = 0; i < fragmentListSize; i++)
        {
            FinanceTableCol2Fragment financeTableCol2Fragment = new FinanceTableCol2Fragment();
            financeTableCol2Fragment.setFinanceTableCol2Value(col2List.get(i));
            mFragmentList.add(financeTableCol2Fragment);
        }
        mPagerAdapter.setCol2FragmentList(mFragmentList);
        mVpDetailTableCol2.setAdapter(mPagerAdapter);
    }

    /**
     * 设置数据到某一个季度的FragmentList中
     * 
     * @param reportDate
     *            某一个季度。若为"全部"，则查看所有的季度
     */
    public void setDataToFragments( String reportDate )
    {
        // Works on a copy so the removals below leave the table's own value list intact for later
        // season switches.
        ArrayList<FinanceTableCol2Value> col2List = new ArrayList<FinanceTableCol2Value>();
        col2List.addAll(mDataFinanceTable.getValueList()); // 获取所有的数据
        // The "all" option skips filtering and keeps every period.
        if (!reportDate.equals(getResources().getString(R.string.finance_table_season_all))) // 如果不是所有
        {
            for (int i = 0; i < col2List.size(); i++)
            {
                // Keeps periods whose season text contains reportDate. After a removal, i is
                // stepped back so the element that shifted into slot i is checked too. For
                // example, removing index 1 of [A,B,C] moves C to 1, and the loop re-checks 1.
                if (!col2List.get(i).getTableSeason().contains(reportDate))
                {
                    col2List.remove(i);
                    i--;
                }
            }
        }
        int fragmentListSize = Math.min(MAX_RIGHT_FRAGMENT_PAGER_NUM, col2List.size());
        // When both the old and new sets fill all four pages, the existing fragments are reused in
        // place and given new values, with no adapter reset.
        if (fragmentListSize == MAX_RIGHT_FRAGMENT_PAGER_NUM && mFragmentList.size() == MAX_RIGHT_FRAGMENT_PAGER_NUM) // 取出的数据个数和原个数一样
        {
            for (int i = 0; i < fragmentListSize; i++)
            {
                FinanceTableCol2Fragment fragment = mFragmentList.get(i);
                fragment.setFinanceTableCol2Value(col2List.get(i));
                fragment.updateData();
            }
        }
        else
        // 个数不一样
        {
            /**
             * 1.清空原mFragmentList（PuppetListView的解绑）
             * 2.给mFragmentList赋新值
             * 3.用新的mFragmentList设置Adapter
             */
            mLvCol1.clearPuppetListView();

            // A fragment may not have its list yet, hence the null check before unlinking it.
            for (FinanceTableCol2Fragment col2Fragment : mFragmentList)
            {
                if (col2Fragment.getLvCol2() != null)
                {
                    col2Fragment.getLvCol2().clearPuppetListView();
                }
            }

            // A new list is made rather than clearing the old one, because the old list may
            // already be stored as a value in mFragmentCache.
            mFragmentList = new ArrayList<FinanceTableCol2Fragment>();
            for (int i = 0; i < fragmentListSize; i++)
            {
                FinanceTableCol2Fragment fragment = new FinanceTableCol2Fragment();
                fragment.setFinanceTableCol2Value(col2List.get(i));
                mFragmentList.add(fragment);
            }

            // 缓存此数据集
            mFragmentCache.put(reportDate, mFragmentList);
            // The adapter is set again so the ViewPager rebuilds its pages from the new list.
            mPagerAdapter.replaceCol2FragmentList(mFragmentList);
            mVpDetailTableCol2.setAdapter(mPagerAdapter);
            // Scrolls the label list back to the first row to match the rebuilt pages.
            mLvCol1.setSelection(0);
        }
    }

    @Override
    public void setTheme()
    {
        ThemePlan curThemePlan = QuotationConfigUtils.getCurrentTheme();

        // With no current theme, every view keeps its layout defaults.
        if (curThemePlan != null)
        {
            mRlTitle.setBackgroundColor(Color.parseColor(curThemePlan.getThemeColor()));

            Drawable drawable = getResources().getDrawable(curThemePlan.getRefreshResourcesId());
            drawable.setBounds(0, 0, DisplayUtils.dip2px(this, 20), DisplayUtils.dip2px(this, 20));
            findViewById(R.id.line_complement).setBackgroundColor(Color.parseColor(curThemePlan.getThemeColor()));

            XmlPullParser xrp;
            try
            {
                // One ColorStateList parsed from the theme's XML is shared by all five season
                // buttons. If parsing throws, the stack trace is printed and the buttons get
                // neither background nor text colour, since both are set after the parse.
                xrp = getResources().getXml(curThemePlan.getRadioTextResourcesId());
                ColorStateList cs = ColorStateList.createFromXml(getResources(), xrp);

                RadioButton rb_all = (RadioButton) findViewById(R.id.rb_seasonAll);
                RadioButton rb_first = (RadioButton) findViewById(R.id.rb_seasonFirst);
                RadioButton rb_half = (RadioButton) findViewById(R.id.rb_seasonHalf);
                RadioButton rb_third = (RadioButton) findViewById(R.id.rb_seasonThird);
                RadioButton rb_year = (RadioButton) findViewById(R.id.rb_seasonYear);
                rb_all.setBackgroundResource(curThemePlan.getRadioBgResourcesId());
                rb_all.setTextColor(cs);

                rb_first.setBackgroundResource(curThemePlan.getRadioBgResourcesId());
                rb_first.setTextColor(cs);

                rb_half.setBackgroundResource(curThemePlan.getRadioBgResourcesId());
                rb_half.setTextColor(cs);

                rb_third.setBackgroundResource(curThemePlan.getRadioBgResourcesId());
                rb_third.setTextColor(cs);

                rb_year.setBackgroundResource(curThemePlan.getRadioBgResourcesId());
                rb_year.setTextColor(cs);
            }
            catch (XmlPullParserException e)
            {
                e.printStackTrace();
            }
            catch (IOException ioe)
            {
                ioe.printStackTrace();
            }
        }
    }

    /**
     * Exposes the label list so code outside this activity can reach it.
     */
    public RelationActionListView getLvCol1()
    {
        return mLvCol1;
    }

    /**
     * Returns the live list, which setDataToFragments may swap for a new one, so a reference held
     * across a season switch can go stale.
     */
    public ArrayList<FinanceTableCol2Fragment> getFragmentList()
    {
        return mFragmentList;
    }
}
