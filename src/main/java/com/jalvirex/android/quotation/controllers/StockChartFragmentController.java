/*
 * Handles input on the portrait stock-details chart. The register method attaches this controller
 * as a click, RadioGroup checked-change or list item-click listener depending on the id. A radio
 * change chooses the chart period or swaps between the handicap and tick-detail lists. A chart tap
 * opens the landscape chart with the stock identity taken from the host activity. A tap on either
 * list's row checks the other list's radio button, which routes back through onCheckedChanged.
 */
package com.jalvirex.android.quotation.controllers;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jalvirex.adf.listeners.ListenerControllerAdapter;
import com.jalvirex.android.app_engine.engine.TKFragmentActivity;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.activities.StockDetailsFragmentActivity;
import com.jalvirex.android.quotation.activities.StockDetailsHorizontalFragmentActivity;
import com.jalvirex.android.quotation.fragments.chartfragments.StockChartFragment;
import com.jalvirex.aqf.bean.KLineBean;

/** 股票详情页K线相关的控制器
 *
 */
public class StockChartFragmentController extends ListenerControllerAdapter implements RadioGroup.OnCheckedChangeListener, View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Register id for the RadioGroup whose checked changes select period or list.
     */
    public static final int ON_CHANGE = 0x999991;

    private StockChartFragment mFragment = null;
    private TKFragmentActivity mActivity = null;

    public StockChartFragmentController(StockChartFragment stockABChartFragment, TKFragmentActivity abFragmentActivity){
        this.mFragment = stockABChartFragment;
        this.mActivity = abFragmentActivity;
    }


    @Override
    public void register(int id, View view) {
        // The case for 7974916 casts to AbsListView and 7974913 accepts any View; other ids attach
        // nothing.
        switch(id){
            case 7974913:
                view.setOnClickListener(this);
                break;
            case ON_CHANGE:
                ((RadioGroup)view).setOnCheckedChangeListener(this);
                break;
            case 7974916:
                ((AbsListView)view).setOnItemClickListener(this);
            default:
                break;
        }
    }

    /**
     * 分时 ，五分，日，周，月，RadioButton 的切换
     * @param group
     * @param checkedId
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        //清空实时数据
        mFragment.getServiceChart().setNewKlineBean(new KLineBean());

        // Every check change, including the handicap and detail tabs, has already replaced the
        // realtime kline with an empty KLineBean above.
        if (checkedId == R.id.fragment_chart_radio_fenshi) {
            // The type string is parsed with Integer.valueOf, so a non-numeric type throws
            // NumberFormatException. Type -2 (index) uses 330 time points, others 240.
            if (Integer.valueOf(mFragment.getType()) == -2){//指数
                mFragment.setTimePointNum(330);
            }else {
                mFragment.setTimePointNum(240);
            }
            mFragment.getChartData(0);//分时
        } else if (checkedId == R.id.fragment_chart_radio_five_fenshi) {
            // The five-day view sets 300 points; the day, week and month branches leave the point
            // count as it was.
            mFragment.setTimePointNum(300);
            mFragment.getChartData(1);//分时5日
        } else if (checkedId == R.id.fragment_chart_radio_dayk) {
            mFragment.getChartData(2);//日K
        } else if (checkedId == R.id.fragment_chart_radio_weekk) {
            mFragment.getChartData(3);//周K
        } else if (checkedId == R.id.fragment_chart_radio_monthk) {
            mFragment.getChartData(4);//月K
        } else if (checkedId == R.id.fragment_chart_handicap_rb){//切换到盘口
            // Visibility is swapped before requesting data; 0 loads handicap data, 1 loads tick
            // details.
            mFragment.getHandicapLv().setVisibility(View.VISIBLE);
            mFragment.getDetailsLv().setVisibility(View.GONE);
            mFragment.getHandicapDetailsData(0);
        }else if (checkedId == R.id.fragment_chart_details_rb){//切换到分笔
            mFragment.getHandicapLv().setVisibility(View.GONE);
            mFragment.getDetailsLv().setVisibility(View.VISIBLE);
            mFragment.getHandicapDetailsData(1);
        }
    }

    /**
     * 图表点击事件
     * @param v
     */
    @Override
    public void onClick(View v) {
        // The host activity is cast to StockDetailsFragmentActivity, so this throws
        // ClassCastException under any other activity. The fragment's current service type is
        // passed along with the stock identity.
        if (v.getId() == R.id.fragment_chart_chartview){//点击跳转到横屏
            Intent intent = new Intent(mActivity, StockDetailsHorizontalFragmentActivity.class);
            StockDetailsFragmentActivity activity = (StockDetailsFragmentActivity) mActivity;
            intent.putExtra("stockName", activity.getName());
            intent.putExtra("stockMarket", activity.getMarket());
            intent.putExtra("stockCode", activity.getCode());
            intent.putExtra("stockType", activity.getType());
            intent.putExtra("serviceType" ,mFragment.getServiceParam().getServiceType());
            mActivity.startActivity(intent);
        }
    }

    /**
     * ListView 的点击事件
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping a row checks the other list's radio button, and that check change swaps list
        // visibility and reloads the data.
        if (parent.getId() == R.id.fragment_chart_handicap_lv){
            ((RadioButton)this.mFragment.getHandicapDetailsRg().findViewById(R.id.fragment_chart_details_rb)).setChecked(true);
        }else if (parent.getId() == R.id.fragment_chart_details_lv){
            ((RadioButton)this.mFragment.getHandicapDetailsRg().findViewById(R.id.fragment_chart_handicap_rb)).setChecked(true);
        }
    }
}
