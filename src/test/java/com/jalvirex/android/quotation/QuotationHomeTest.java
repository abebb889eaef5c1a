package com.jalvirex.android.quotation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvirex.adf.core.CoreApplication;
import com.jalvirex.android.app_engine.beans.MenuButtonBean;
import com.jalvirex.android.app_engine.engine.AppEngine;
import com.jalvirex.android.quotation.activities.ListFragmentActivity;
import com.jalvirex.android.quotation.activities.ListMoreActivity;
import com.jalvirex.android.quotation.views.ListInScrollView;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshListView;
import com.jalvirex.aqf.androidservices.EarlyWarnService;
import com.jalvirex.aqf.androidservices.StockCodeUpdateService;
import com.jalvirex.aqf.bean.ListCacheBean;
import com.jalvirex.investqylc.EngineHost;
import com.jalvirex.stub.StubServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

/**
 * The quotation module "price" as the engine hosts it (menu tab 行情), against the stand-in
 * server: the home's tabs, list-more, and the engine's start message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class QuotationHomeTest {

    private ActivityController<AppEngine> mEngineController;
    private AppEngine mEngine;
    private ListFragmentActivity mHome;

    @Before
    public void openPriceTab() throws Exception {
        // The server must be up before the engine starts, since starting it sends requests.
        StubServer.start();
        EngineHost.prepare(RuntimeEnvironment.getApplication());
        mEngineController = Robolectric.buildActivity(AppEngine.class).setup();
        mEngine = mEngineController.get();
        // Clicking the menu button tagged "price" is what creates the module and shows its home.
        for (View button : mEngine.getMenu().getButtonViews()) {
            if ("price".equals(((MenuButtonBean) button.getTag()).getModule())) {
                button.performClick();
            }
        }
        // The instance is registered under its module name once the click has opened it.
        mHome = (ListFragmentActivity) ((CoreApplication) mEngine.getApplication()).getModuleInstanceMap().get("price");
    }

    @After
    public void stopServer() {
        // Stopping the engine stops the shown module, whose tabs stop their timed refresh.
        mEngineController.pause().stop();
        StubServer.stop();
    }

    @Test
    public void everyTabFillsItsListsFromTheService() throws Exception {
        assertEquals(7, mHome.getFragmentList().size());
        for (int tab = 0; tab < mHome.getFragmentList().size(); tab++) {
            showTab(tab);
            final View page = mHome.getFragmentList().get(tab).getView();
            // Each tab's lists fill from the stand-in once the tab is lit.
            List<Integer> rows = until(() -> max(rowCounts(page)) > 0 ? rowCounts(page) : null);
            assertEquals(mHome.getFragmentList().get(tab).getName(), text(mHome, R.id.quntation_wrap_title));
            if (tab == 0) {
                // 沪深: index grid, plates grid and the five ranked lists all filled.
                assertEquals(7, rows.size());
                until(() -> !rowCounts(page).contains(0));
            }
            if (tab == 5) {
                // 新股's header counts today's subscriptions, ballots and the issues to come
                until(() -> "今日1只申购1只中签1只即将发行".equals(((TextView) page.findViewById(R.id.new_stock_calendar_count_tv)).getText().toString()));
            }
        }
        // 沪深's 领涨股 list is ranked by change, largest first.
        showTab(0);
        // The title bar's refresh reloads the shown tab, with the spinner in place of the button.
        View spinner = mHome.findViewById(R.id.quntation_wrap_progressbar);
        mHome.findViewById(R.id.quntation_wrap_refresh).performClick();
        // The spinner shows as soon as the button is tapped, before any reply arrives.
        assertEquals(View.VISIBLE, spinner.getVisibility());
        until(() -> spinner.getVisibility() != View.VISIBLE);
        ListInScrollView risers = (ListInScrollView) moduleOf(mHome.getFragmentList().get(0).getView(), "领涨股")
                .findViewById(R.id.module_three_col_1_listview);
        // Starting at MAX_VALUE lets the first row always pass.
        double last = Double.MAX_VALUE;
        // The step is 2 because the list's children alternate row and divider.
        for (int i = 0; i < risers.getChildCount(); i += 2) {
            // The "%" is stripped before the value is parsed as a number.
            double change = Double.parseDouble(((TextView) risers.getChildAt(i)
                    .findViewById(R.id.module_three_col_1_item_col3)).getText().toString().replace("%", ""));
            assertTrue(change <= last);
            last = change;
        }
    }

    @Test
    public void listMoreSortsPagesAndDrillsIntoAPlate() throws Exception {
        showTab(0);
        final View page = mHome.getFragmentList().get(0).getView();
        until(() -> !rowCounts(page).contains(0));

        // "more" of 领涨股 opens the full list sorted by change, largest first.
        moduleOf(page, "领涨股").findViewById(R.id.module_three_col_1_more).performClick();
        final ListMoreActivity more = open(shadowOf(mEngine.getApplication()).getNextStartedActivity());
        assertEquals("领涨股", text(more, R.id.activity_list_more_tv_title));
        final ListView list = ((PullToRefreshListView) more.findViewById(R.id.activity_list_more_refreshview)).getRefreshableView();
        until(() -> list.getAdapter().getCount() > 1);
        assertChanges(list, -1);
        List<String> firstPage = codes(list);
        // The stand-in holds 24 A shares: a page is the first 20.
        assertEquals(20, firstPage.size());

        // A tap on the sort column turns the order round.
        more.findViewById(R.id.activity_list_more_title_col3_ll).performClick();
        // A change in the first code is the sign that the reversed order has arrived.
        until(() -> !codes(list).get(0).equals(firstPage.get(0)));
        assertChanges(list, 1);
        assertEquals(firstPage.size(), list.getAdapter().getCount());
        List<String> ascending = codes(list);

        // Pulling up asks for page 2 and appends its rows after page 1's, in order, none twice:
        // the last four rows, ending with the largest riser. The pull starts at the list's end.
        list.setSelection(list.getCount() - 1);
        layout(more);
        final TextView footer = more.findViewById(R.id.pull_to_load_footer_hint_textview);
        // The drag moves 600 px upward, from y 900 to y 300 on the refresh view. The footer
        // switches to loading straight away.
        Steps.drag(more.findViewById(R.id.activity_list_more_refreshview), 900, 300);
        assertEquals("正在加载...", footer.getText().toString());
        until(() -> !"正在加载...".equals(footer.getText().toString()));
        List<String> both = codes(list);
        assertEquals(24, both.size());
        // Page 1 is unchanged by the append.
        assertEquals(ascending, both.subList(0, 20));
        // A set of 24 from 24 codes means no row appears twice.
        assertEquals(24, new HashSet<>(both).size());
        assertTrue(both.containsAll(firstPage));
        // In ascending order, the top row of the descending page comes last, at index 23.
        assertEquals(firstPage.get(0), both.get(23));
        assertChanges(list, 1);

        // A plate of 领涨板块 drills into its member stocks, its leader among them.
        GridView plates = (GridView) moduleOf(page, "领涨板块").findViewById(R.id.module_grid_list_2_gridview);
        // The engine's window is laid out so the grid has child views to read.
        layout(mEngine);
        String plateName = ((TextView) plates.getChildAt(0).findViewById(R.id.module_grid_list_2_item_col1)).getText().toString();
        final String leader = ((TextView) plates.getChildAt(0).findViewById(R.id.module_grid_list_2_item_col3)).getText().toString();
        // beside the leader: its change (13.31 against 12.10), then its change ratio
        assertEquals("+1.21", ((TextView) plates.getChildAt(0).findViewById(R.id.module_grid_list_2_item_col4_1)).getText().toString());
        plates.performItemClick(plates.getChildAt(0), 0, 0);
        ListMoreActivity members = open(shadowOf(mEngine.getApplication()).getNextStartedActivity());
        assertEquals(plateName, text(members, R.id.activity_list_more_tv_title));
        final ListView memberList = ((PullToRefreshListView) members.findViewById(R.id.activity_list_more_refreshview)).getRefreshableView();
        until(() -> memberList.getAdapter().getCount() > 0);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < memberList.getAdapter().getCount(); i++) {
            names.add(((ListCacheBean) memberList.getAdapter().getItem(i)).getName());
        }
        assertTrue(names + " holds " + leader, names.contains(leader));
        // A plate holds fewer stocks than one page of the full list.
        assertTrue(names.size() < firstPage.size());
    }

    @Test
    public void engineStartMessageStartsWarningAndCodeTableServices() {
        Set<String> started = new HashSet<>();
        Intent service;
        // This drains every service started so far; order does not matter, so a set is used.
        while ((service = shadowOf(mEngine.getApplication()).getNextStartedService()) != null) {
            started.add(service.getComponent().getClassName());
        }
        assertTrue(started.toString(), started.contains(EarlyWarnService.class.getName()));
        assertTrue(started.toString(), started.contains(StockCodeUpdateService.class.getName()));
    }

    // ------------------------------------------------------------------ helpers

    /** Taps a tab of the home's tab bar and lays the engine's window out so the page shows. */
    private void showTab(int tab) throws Exception {
        // Laying out first makes the tab bar's children exist. Laying out again and idling lets
        // the new page attach and run what it posted.
        layout(mEngine);
        ((ViewGroup) mHome.getNavigater().getChildAt(0)).getChildAt(tab).performClick();
        layout(mEngine);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T> T until(Callable<T> value) throws Exception {
        // There are at most 100 rounds, each 200 ms of looper time plus a 100 ms real sleep, so
        // giving up takes about 10 s of wall time.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            layout(mEngine);
            T result = value.call();
            // Null and FALSE mean "not yet"; any other value, TRUE included, is returned.
            if (result != null && !Boolean.FALSE.equals(result)) {
                return result;
            }
            // The real sleep gives background request threads time to answer, which advancing the
            // looper clock alone does not.
            Thread.sleep(100);
        }
        throw new AssertionError("timed out");
    }

    private ListMoreActivity open(Intent intent) throws Exception {
        assertEquals(ListMoreActivity.class.getName(), intent.getComponent().getClassName());
        // Building with the intent hands its extras to the activity, and laying it out gives the
        // list rows.
        ListMoreActivity activity = Robolectric.buildActivity(ListMoreActivity.class, intent).setup().get();
        layout(activity);
        return activity;
    }

    private static void layout(Activity activity) {
        Steps.layout(activity.getWindow().getDecorView());
    }

    /** Row counts of the lists and grids shown on a page (a hidden list counts 0). */
    private static List<Integer> rowCounts(View view) {
        List<Integer> counts = new ArrayList<>();
        if (view instanceof ListInScrollView) {
            // A list with n rows has n-1 dividers between them, so children become rows as
            // (c+1)/2. For example, 9 children give 5 rows.
            counts.add(view.getVisibility() == View.VISIBLE ? (((ListInScrollView) view).getChildCount() + 1) / 2 : 0);
        } else if (view instanceof GridView) {
            // The grid is counted by its adapter, so rows not yet laid out still count.
            counts.add(view.getVisibility() == View.VISIBLE ? ((GridView) view).getAdapter().getCount() : 0);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                counts.addAll(rowCounts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return counts;
    }

    private static int max(List<Integer> counts) {
        int max = 0;
        for (int c : counts) {
            max = Math.max(max, c);
        }
        return max;
    }

    /** The module (title bar's parent) whose title reads the given name. */
    private static View moduleOf(View view, String title) {
        // Only title views of these two module layouts match, so other text with the same words is
        // ignored.
        if (view instanceof TextView && title.equals(((TextView) view).getText().toString())
                && (view.getId() == R.id.module_three_col_1_title || view.getId() == R.id.module_grid_list_2_title)) {
            // The title sits in a title bar whose parent is the module.
            return (View) view.getParent().getParent();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = moduleOf(((ViewGroup) view).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null means no module on this page has that title.
        return null;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<String> codes(ListView list) {
        List<String> codes = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            codes.add(((ListCacheBean) list.getAdapter().getItem(i)).getCode());
        }
        return codes;
    }

    /** The rows' change ratios run down (direction -1) or up (1). */
    private static void assertChanges(ListView list, int direction) {
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            // cacheCol3 must parse as a plain number, so it carries no "%" sign.
            double before = Double.parseDouble(((ListCacheBean) list.getAdapter().getItem(i - 1)).getCacheCol3());
            double after = Double.parseDouble(((ListCacheBean) list.getAdapter().getItem(i)).getCacheCol3());
            // Equal neighbours pass in either direction.
            assertTrue(before + " then " + after, direction < 0 ? before >= after : before <= after);
        }
    }
}
