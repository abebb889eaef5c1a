package com.jalvirex.android.quotation.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.jalvirex.android.quotation.Wait.until;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvirex.android.quotation.Steps;
import com.jalvirex.android.quotation.activities.StockDetailsFragmentActivity;
import com.jalvirex.android.quotation.info.activities.FinanceDetailFragmentActivity;
import com.jalvirex.android.quotation.info.activities.InfoListDetailsActivity;
import com.jalvirex.android.quotation.info.activities.InfoListMoreActivity;
import com.jalvirex.android.quotation.info.fragments.FinanceTableCol2Fragment;
import com.jalvirex.android.quotation.views.ListInScrollView;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshListView;
import com.jalvirex.aqf.bean.InfoBean;
import com.jalvirex.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The info panel of the stock detail and the screens it opens, as a user reaches them, against
 * the stand-in server's /info data (stubs/data/info.json).
 */
@RunWith(RobolectricTestRunner.class)
public class StockInfoTest {

    private ActivityController<StockDetailsFragmentActivity> mController;
    private StockDetailsFragmentActivity mDetail;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
    }

    /** Stops the detail's refresh timers. */
    @After
    public void tearDown() {
        // Every test must have called openDetail; otherwise mController is null here.
        mController.pause().stop().destroy();
    }

    /** Opens the detail of a stock and waits for its info panel. */
    private View openDetail(String market, String code, String name) throws Exception {
        return openDetail(market, code, name, "0");
    }

    private View openDetail(String market, String code, String name, String type) throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), StockDetailsFragmentActivity.class)
                .putExtra("stockName", name).putExtra("stockMarket", market).putExtra("stockCode", code)
                .putExtra("stockType", type);
        // The controller is kept so tearDown can pause, stop and destroy this same activity.
        mController = Robolectric.buildActivity(StockDetailsFragmentActivity.class, start).setup();
        mDetail = mController.get();
        return until(() -> mDetail.findViewById(R.id.fragment_info_lv));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The activity that the last tap started, built from its intent. */
    private <A extends Activity> A next(Activity from, Class<A> type) {
        // getNextStartedActivity takes the intent off the queue. A second call for the same tap
        // finds none and fails on a null intent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The started activity is not run on its own. Building it from the intent is what brings
        // it up.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void panelListsTheStocksNewestNewsAndResearch() throws Exception {
        final ListInScrollView list = (ListInScrollView) openDetail("SH", "600000", "浦发银行");
        // five rows with dividers between them
        until(() -> list.getChildCount() == 9);
        assertEquals("浦发银行召开年度股东大会 审议利润分配方案", text(list.getChildAt(0), R.id.info_list_title_tv));
        assertEquals("2016-06-15", text(list.getChildAt(0), R.id.info_list_publdate_tv));
        assertEquals(View.VISIBLE, mDetail.findViewById(R.id.fragment_info_more_list).getVisibility());

        mDetail.findViewById(R.id.fragment_info_radio_report).performClick();
        // The research rows load after the click, so the first title is awaited rather than read
        // at once.
        until(() -> text(list.getChildAt(0), R.id.info_list_title_tv).contains("维持买入评级"));
    }

    @Test
    public void f10ShowsProfileFinanceAndShareholders() throws Exception {
        openDetail("SH", "600000", "浦发银行");
        final TextView company = (TextView) mDetail.findViewById(R.id.fragment_info_profile_company_name);
        until(() -> company.isShown());
        assertEquals("上海浦东发展银行股份有限公司", company.getText().toString());
        assertEquals("4.00亿股", ((TextView) mDetail.findViewById(R.id.fragment_info_issuevol)).getText().toString());

        mDetail.findViewById(R.id.fragment_info_radio_financial_affairs).performClick();
        final View finance = mDetail.findViewById(R.id.fragment_info_financial_affairs_ll);
        until(() -> finance.isShown());
        View profit = mDetail.findViewById(R.id.sft_profit);
        assertEquals("2016一季报", text(profit, R.id.tv_tableKind));
        // The profit table of that season holds five rows.
        assertEquals(5, ((ListView) profit.findViewById(R.id.lv_tableBody)).getAdapter().getCount());

        mDetail.findViewById(R.id.fragment_info_radio_shareholder).performClick();
        final ListInScrollView top = (ListInScrollView) mDetail.findViewById(R.id.fragment_info_shareholder_ten_lv);
        until(() -> top.isShown());
        assertEquals("216.18亿股", ((TextView) mDetail.findViewById(R.id.fragment_info_shareholder_total_share_capital)).getText().toString());
        // 19 children are ten holders with nine dividers between them, as the nine children of the
        // news list are five rows and four dividers.
        assertEquals(19, top.getChildCount());
        assertEquals("香港中央结算(代理人)有限公司", text(top.getChildAt(0), R.id.share_holder_name));
    }

    @Test
    public void f10ShowsTheErrorViewForAStockWithoutData() throws Exception {
        // This stock has no F10 data on the server, so the error view shows and the profile stays
        // GONE.
        openDetail("HK", "00700", "腾讯控股", "-2");
        final View error = mDetail.findViewById(R.id.fragment_info_f10_loading_error);
        until(() -> error.isShown());
        assertEquals(View.GONE, mDetail.findViewById(R.id.fragment_info_profile_ll).getVisibility());
    }

    @Test
    public void moreResearchPagesThroughTheCatalog() throws Exception {
        final ListInScrollView list = (ListInScrollView) openDetail("SH", "600000", "浦发银行");
        mDetail.findViewById(R.id.fragment_info_radio_report).performClick();
        until(() -> text(list.getChildAt(0), R.id.info_list_title_tv).contains("维持买入评级"));
        mDetail.findViewById(R.id.fragment_info_more_list).performClick();
        final InfoListMoreActivity more = next(mDetail, InfoListMoreActivity.class);
        final ListView lv = ((PullToRefreshListView) more.findViewById(R.id.activity_info_list_more_lv)).getRefreshableView();
        // The research catalog holds six items.
        until(() -> lv.getAdapter().getCount() == 6);
        assertEquals("浦发银行-研报", ((TextView) more.findViewById(R.id.activity_info_list_more_tv_title)).getText().toString());
    }

    @Test
    public void moreNewsLoadsTheNextPageOnPullUp() throws Exception {
        final ListInScrollView list = (ListInScrollView) openDetail("SH", "600000", "浦发银行");
        until(() -> list.getChildCount() == 9);
        mDetail.findViewById(R.id.fragment_info_more_list).performClick();
        final InfoListMoreActivity more = next(mDetail, InfoListMoreActivity.class);
        final PullToRefreshListView pull = (PullToRefreshListView) more.findViewById(R.id.activity_info_list_more_lv);
        final ListView lv = pull.getRefreshableView();
        // The first page holds 20 news and page 2 adds 3, so 23 in all. Item 19 is the last of
        // page 1, and items 20–22 are page 2's.
        until(() -> lv.getAdapter().getCount() == 20);
        // the pull starts at the list's end; page 2 brings the three oldest news after page 1's
        lv.setSelection(lv.getCount() - 1);
        // The layout comes after setSelection so the list is placed at its end and its rows have
        // sizes to touch. The drag then goes 400 px up.
        Steps.layout(more.getWindow().getDecorView());
        Steps.drag(pull, 410, 10);
        until(() -> lv.getAdapter().getCount() == 23);
        assertEquals("浦发银行资产质量保持稳定", ((InfoBean) lv.getAdapter().getItem(19)).getTitle());
        assertEquals("浦发银行加大科技投入", ((InfoBean) lv.getAdapter().getItem(20)).getTitle());
        assertEquals("浦发银行公布股东大会决议", ((InfoBean) lv.getAdapter().getItem(22)).getTitle());
    }

    @Test
    public void articleDetailShowsTheContentAndTogglesTheTextSize() throws Exception {
        final ListInScrollView list = (ListInScrollView) openDetail("SH", "600000", "浦发银行");
        until(() -> list.getChildCount() == 9);
        list.getChildAt(0).performClick();
        final InfoListDetailsActivity article = next(mDetail, InfoListDetailsActivity.class);
        final TextView content = (TextView) article.findViewById(R.id.activity_info_list_details_content_tv);
        until(() -> content.getText().length() > 0);
        assertTrue(content.getText().toString().startsWith("浦发银行召开年度股东大会"));
        assertEquals("2016-06-15", ((TextView) article.findViewById(R.id.activity_info_list_details_publate_tv)).getText().toString());

        float small = content.getTextSize();
        // The two buttons swap. text_size_small enlarges the text and gives way to text_size_big,
        // which brings back the first size.
        article.findViewById(R.id.text_size_small).performClick();
        assertTrue(content.getTextSize() > small);
        assertEquals(View.GONE, article.findViewById(R.id.text_size_small).getVisibility());
        assertEquals(View.VISIBLE, article.findViewById(R.id.text_size_big).getVisibility());
        article.findViewById(R.id.text_size_big).performClick();
        assertEquals(small, content.getTextSize(), 0.01);
        assertEquals(View.VISIBLE, article.findViewById(R.id.text_size_small).getVisibility());
    }

    @Test
    public void fullFinanceTableFiltersPeriodsBySeason() throws Exception {
        openDetail("SH", "600519", "贵州茅台");
        mDetail.findViewById(R.id.fragment_info_radio_financial_affairs).performClick();
        final View finance = mDetail.findViewById(R.id.fragment_info_financial_affairs_ll);
        until(() -> finance.isShown());
        mDetail.findViewById(R.id.sft_debt).performClick();
        final FinanceDetailFragmentActivity table = next(mDetail, FinanceDetailFragmentActivity.class);
        final ViewPager pages = (ViewPager) table.findViewById(R.id.vp_detailTableCol_2);
        until(() -> pages.getAdapter() != null);
        // Eleven rows in the fixed first column and four period pages beside it.
        assertEquals(11, ((ListView) table.findViewById(R.id.lv_detailTableCol_1)).getAdapter().getCount());
        assertEquals(4, pages.getAdapter().getCount());

        table.findViewById(R.id.rb_seasonYear).performClick();
        // One idle pass applies the update the tap posted before the pages are counted. The year
        // filter keeps the annual reports only: four pages become two, newest first.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals("2015年报", ((FinanceTableCol2Fragment) table.getFragmentList().get(0)).getFinanceTableCol2Value().getTableSeason());
        assertEquals("2014年报", table.getFragmentList().get(1).getFinanceTableCol2Value().getTableSeason());
    }
}
