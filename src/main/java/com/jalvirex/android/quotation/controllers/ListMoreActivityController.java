/*
 * Handles input for a ListMoreActivity and keeps its state in the activity. A swipe back or the
 * back button closes the screen. Pull down and the refresh button call onDownRefresh, and pull up
 * calls onUpRefresh. Clicking one of the three column headers flips the activity's sort order
 * between 0 and 1, sets that column's arrow image from the current theme, and reloads. An item
 * click opens another ListMoreActivity for a type 2 list served by HSListServiceImpl; otherwise it
 * opens the stock details screen.
 */
package com.jalvirex.android.quotation.controllers;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalvirex.adf.listeners.ListenerControllerAdapter;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.activities.ListMoreActivity;
import com.jalvirex.android.quotation.activities.StockDetailsFragmentActivity;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshBase;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshListView;
import com.jalvirex.android.quotation.views.swipeback.SwipeBackLinearLayout;
import com.jalvirex.aqf.bean.ListCacheBean;
import com.jalvirex.aqf.bean.ThemePlan;
import com.jalvirex.aqf.services.HSListServiceImpl;
import com.jalvirex.aqf.utils.QuotationConfigUtils;

public class ListMoreActivityController extends ListenerControllerAdapter
        implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener,
        SwipeBackLinearLayout.OnSwipeListener {
    /**
     * Ids for register: 999 expects a PullToRefreshListView and 998 expects a
     * SwipeBackLinearLayout.
     */
    public static final int ON_PULL_TO_REFRESH = 999;
    public static final int ON_SWIPE_BACK = 998;

    /**
     * Re-read from QuotationConfigUtils at the start of every click, so it reflects the theme at
     * the time of that click; it is null when no theme is set.
     */
    private ThemePlan curThemePlan;

    private ListMoreActivity mListMoreActivity;

    public ListMoreActivityController(ListMoreActivity listMoreActivity) {
        mListMoreActivity = listMoreActivity;
    }

    @Override
    public void register(int id, View view) {
        // 7974913 routes plain clicks to onClick, and 7974916 attaches item clicks only when the
        // view is a ListView; other views under 7974916 and unlisted ids are ignored.
        switch (id) {
            case ON_SWIPE_BACK:
                ((SwipeBackLinearLayout) view).setOnSwipeListener(this);
                break;
            case ON_PULL_TO_REFRESH:
                ((PullToRefreshListView) view).setOnRefreshListener(this);
                break;
            case 7974913:
                view.setOnClickListener(this);
                break;
            case 7974916:
                if (view instanceof ListView)
                    ((ListView) view).setOnItemClickListener(this);
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the adapter at the clicked position and must be a ListCacheBean.
        int type = mListMoreActivity.getType();
        ListCacheBean bean = (ListCacheBean) parent.getItemAtPosition(position);

        // Set once before branching, so both launches use animation type 0.
        mListMoreActivity.setAnimType(0);
        // Both conditions must hold: for example, a type 2 list backed by IndexListServiceImpl
        // still opens the details screen.
        if (type == 2 && mListMoreActivity.getService() instanceof HSListServiceImpl) {// 板块
            Intent intent = new Intent(mListMoreActivity, ListMoreActivity.class);
            intent.putExtra("class", HSListServiceImpl.class);
            intent.putExtra("title", bean.getName());
            intent.putExtra("subtitle", new String[]{"名称代码", "现价", "涨跌幅"});
            // The same fixed plate launch that HSListFragmentController uses for codes containing
            // "BK", with the clicked code as plateCode.
            intent.putExtra("type", 8);
            intent.putExtra("plateCode", bean.getCode());
            intent.putExtra("sortBy", 1);
            intent.putExtra("order", 0);
            intent.putExtra("sortByColIndex", 3);
            mListMoreActivity.startActivity(intent);
        } else {
            Intent intent = new Intent(mListMoreActivity, StockDetailsFragmentActivity.class);
            intent.putExtra("stockName", bean.getName());
            intent.putExtra("stockCode", bean.getCode());
            intent.putExtra("stockMarket", bean.getMarket());
            // The type is sent as a String, as the other controllers do for this screen.
            intent.putExtra("stockType", "" + bean.getType());

            mListMoreActivity.startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        curThemePlan = QuotationConfigUtils.getCurrentTheme();
        if (v.getId() == R.id.activity_list_more_btn_back) {
            // The back button sets animation type 0 before finishing, while a swipe back finishes
            // without setting it.
            mListMoreActivity.setAnimType(0);
            mListMoreActivity.finish();
        } else if (v.getId() == R.id.activity_list_more_btn_refresh) {
            mListMoreActivity.onDownRefresh();
        } else if (v.getId() == R.id.activity_list_more_title_col1_ll) {
            // The order toggles: 0 becomes 1 with the up arrow, and any other value becomes 0 with
            // the down arrow; without a theme, the blue drawables are used.
            if (mListMoreActivity.getOrder() == 0) {
                mListMoreActivity.setOrder(1);
                //设置跟随主题，变化箭头的上面箭头
                if (curThemePlan != null) {
                    mListMoreActivity.getArrowImgView1().setImageResource(
                            curThemePlan.getArrowUpImgResourcesId());
                } else {
                    mListMoreActivity.getArrowImgView1().setImageResource(
                            R.drawable.theme_blue_common_functionbar_arrow_up);
                }
            } else {
                mListMoreActivity.setOrder(0);
                //设置跟随主题，变化箭头的下面箭头
                if (curThemePlan != null) {
                    mListMoreActivity.getArrowImgView1().setImageResource(
                            curThemePlan.getArrowDownImgResourcesId());
                } else {
                    mListMoreActivity.getArrowImgView1().setImageResource(
                            R.drawable.theme_blue_common_functionbar_arrow_down);
                }
            }
            // The reload runs after the order change, so the list is fetched with the new order.
            mListMoreActivity.onDownRefresh();
        } else if (v.getId() == R.id.activity_list_more_title_col2_ll) {
            // The three columns share one order value and change only their own arrow. For
            // example, after a first-column click sets order 1, a second-column click sets order 0
            // and shows a down arrow on column 2, while column 1 keeps its up arrow. This method
            // changes only the order, not the sort column.
            if (mListMoreActivity.getOrder() == 0) {
                mListMoreActivity.setOrder(1);
                //设置跟随主题，变化箭头的上面箭头
                if (curThemePlan != null) {
                    mListMoreActivity.getArrowImgView2().setImageResource(
                            curThemePlan.getArrowUpImgResourcesId());
                } else {
                    mListMoreActivity.getArrowImgView2().setImageResource(
                            R.drawable.theme_blue_common_functionbar_arrow_up);
                }
            } else {
                mListMoreActivity.setOrder(0);
                //设置跟随主题，变化箭头的下面箭头
                if (curThemePlan != null) {
                    mListMoreActivity.getArrowImgView2().setImageResource(
                            curThemePlan.getArrowDownImgResourcesId());
                } else {
                    mListMoreActivity.getArrowImgView2().setImageResource(
                            R.drawable.theme_blue_common_functionbar_arrow_down);
                }
            }
            mListMoreActivity.onDownRefresh();
        } else if (v.getId() == R.id.activity_list_more_title_col3_ll) {
            // Same toggle as the first two columns, applied to the third arrow image.
            if (mListMoreActivity.getOrder() == 0) {
                mListMoreActivity.setOrder(1);
                //设置跟随主题，变化箭头的上面箭头
                if (curThemePlan != null) {
                    mListMoreActivity.getArrowImgView3().setImageResource(
                            curThemePlan.getArrowUpImgResourcesId());
                } else {
                    mListMoreActivity.getArrowImgView3().setImageResource(
                            R.drawable.theme_blue_common_functionbar_arrow_up);
                }
            } else {
                mListMoreActivity.setOrder(0);
                //设置跟随主题，变化箭头的下面箭头
                if (curThemePlan != null) {
                    mListMoreActivity.getArrowImgView3().setImageResource(
                            curThemePlan.getArrowDownImgResourcesId());
                } else {
                    mListMoreActivity.getArrowImgView3().setImageResource(
                            R.drawable.theme_blue_common_functionbar_arrow_down);
                }
            }
            mListMoreActivity.onDownRefresh();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pull down reloads the list from the start through the same onDownRefresh as the refresh
        // button and header clicks.
        mListMoreActivity.onDownRefresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Pull up asks the activity for the next part of the list through onUpRefresh.
        mListMoreActivity.onUpRefresh();
    }

    @Override
    public void onSwip() {
        // A swipe back closes the screen directly, with no animation type set.
        mListMoreActivity.finish();
    }

}
