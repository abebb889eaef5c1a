package com.jalvirex.aqf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalvirex.android.app_engine.engine.TKFragmentActivity;
import com.jalvirex.android.quotation.QuotationApplication;
import com.jalvirex.android.app_engine.utils.PreferencesUtils;
import com.jalvirex.aqf.bean.CodeTableBean;
import com.jalvirex.aqf.bean.KLineBean;
import com.jalvirex.aqf.bean.ListCacheBean;
import com.jalvirex.aqf.bean.NDOContractBean;
import com.jalvirex.aqf.bean.StockDetailPanKouBean;
import com.jalvirex.aqf.bean.TimeSharingBean;
import com.jalvirex.aqf.bean.parameter.EarlyWarnParam;
import com.jalvirex.aqf.bean.parameter.HSServiceParam;
import com.jalvirex.aqf.bean.parameter.NDOContractDetailPanKouServiceParam;
import com.jalvirex.aqf.bean.parameter.StockDetailChartServiceParam;
import com.jalvirex.aqf.bean.parameter.StockDetailPanKouServiceParam;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.services.EarlyWarnServiceImpl;
import com.jalvirex.aqf.services.HSListServiceImpl;
import com.jalvirex.aqf.services.NDOContractDetailPanKouServiceImpl;
import com.jalvirex.aqf.services.StockCodeSearchServiceImpl;
import com.jalvirex.aqf.services.StockDetailChartServiceImpl;
import com.jalvirex.aqf.services.StockDetailPanKouServiceImpl;
import com.jalvirex.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * The quotation services called as the screens call them, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = QuotationApplication.class)
public class QuotationServicesTest {

    /** A bare host screen: the services only need a TKFragmentActivity to run tasks on. */
    public static class HostActivity extends TKFragmentActivity {
        /**
         * Empty overrides: the host screen has no layout or views of its own.
         */
        @Override protected void findViews() { }
        @Override protected void initData() { }
        @Override protected void setListeners() { }
        @Override protected void initViews() { }
    }

    /** Collects one callback (or the n-th, for services that call back more than once). */
    static class Result implements ICallBack {
        final List<Object> values = new ArrayList<>();
        String errorCode;

        @Override public void successCallBack(Object obj) { values.add(obj); }
        /**
         * The failure info also goes into values, so await ends on a failure as on a success; only
         * errorCode tells the two apart.
         */
        @Override public void failCallBack(String code, String info) { errorCode = code; values.add(info); }

        /**
         * Waits for the n-th callback, counted from 1, so await(2) returns values.get(1). Fails
         * with "no callback" after 15 s.
         */
        Object await(int n) throws InterruptedException {
            long end = System.currentTimeMillis() + 15000;
            while (values.size() < n && System.currentTimeMillis() < end) {
                // Runs what has been posted to the main looper; Robolectric runs it only when
                // idled, so without this, callbacks delivered on the main thread never arrive and
                // the wait times out.
                shadowOf(Looper.getMainLooper()).idle();
                // Lets the service's worker threads make progress between idles.
                Thread.sleep(10);
            }
            assertTrue("no callback", values.size() >= n);
            return values.get(n - 1);
        }

        Object await() throws InterruptedException {
            return await(1);
        }
    }

    private HostActivity mActivity;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        // setup() takes the activity through create, start and resume, so the services get a
        // resumed host.
        mActivity = Robolectric.buildActivity(HostActivity.class).setup().get();
    }

    /**
     * Reduces a list to its codes, so a whole page compares as one ordered list.
     */
    private static List<String> codes(List<? extends com.jalvirex.aqf.bean.BasicStockBean> list) {
        List<String> codes = new ArrayList<>();
        for (com.jalvirex.aqf.bean.BasicStockBean bean : list) {
            codes.add(bean.getCode());
        }
        return codes;
    }

    @Test
    public void hsRisersAreSortedPagedAndCached() throws Exception {
        HSListServiceImpl service = new HSListServiceImpl(mActivity);
        Result home = new Result();
        service.getDataList(HSListServiceImpl.LEADER_UP_STOCK_LIST_TYPE, home);
        ArrayList<ListCacheBean> risers = (ArrayList<ListCacheBean>) home.await();
        // A shares (types 0:2:9:18) by change ratio, largest first, first page of 5
        assertEquals(Arrays.asList("601995", "002415", "601318", "600000", "000002"), codes(risers));
        // getCacheCol3 is compared as a number, pairwise, so each row must be no greater than the
        // row before it.
        for (int i = 1; i < risers.size(); i++) {
            assertTrue(Double.parseDouble(risers.get(i - 1).getCacheCol3()) >= Double.parseDouble(risers.get(i).getCacheCol3()));
        }

        Result cached = new Result();
        // getDataCache must give back what getDataList just stored: the same codes in the same
        // order, and the same first column.
        service.getDataCache(HSListServiceImpl.LEADER_UP_STOCK_LIST_TYPE, cached);
        ArrayList<ListCacheBean> fromDb = (ArrayList<ListCacheBean>) cached.await();
        assertEquals(codes(risers), codes(fromDb));
        assertEquals(risers.get(0).getCacheCol1(), fromDb.get(0).getCacheCol1());

        HSServiceParam param = new HSServiceParam();
        param.setServiceType(HSListServiceImpl.LEADER_DOWN_STOCK_LIST_TYPE);
        param.setSortBy(HSListServiceImpl.SORT_BY_UP_PERCENT);
        param.setOrder(HSListServiceImpl.SORT_UP);
        // Pages count from 1: page 2 with 2 rows a page is the 3rd and 4th rows of the ascending
        // order.
        param.setCurPage(2);
        param.setRowOfPage(2);
        Result page = new Result();
        service.getDataList(param, page);
        // ascending: 300124, 000001 | 600519, 000002 | 000158 (flat like 000002, by code), ...
        assertEquals(Arrays.asList("600519", "000002"), codes((ArrayList<ListCacheBean>) page.await()));
    }

    @Test
    public void quotePanelReturnsTheAskedFields() throws Exception {
        StockDetailPanKouServiceImpl service = new StockDetailPanKouServiceImpl(mActivity);
        StockDetailPanKouServiceParam param = new StockDetailPanKouServiceParam();
        param.setStockCode("600000");
        param.setStockMarket("SH");
        param.setStockType(0);
        // The field ids come back as string keys in the data map: 2, 12 and 10 are read as "2",
        // "12" and "10".
        param.setFieldList(Arrays.asList(2, 12, 10));
        service.setDetailParam(param);
        Result result = new Result();
        service.getDataList(result);
        StockDetailPanKouBean bean = ((ArrayList<StockDetailPanKouBean>) result.await()).get(0);
        assertEquals("浦发银行", bean.getName());
        assertEquals(0, bean.getType());
        assertEquals(18.33, Double.parseDouble((String) bean.getDataMap().get("2")), 1e-9);
        assertEquals(18.25, Double.parseDouble((String) bean.getDataMap().get("12")), 1e-9);
        assertEquals(18.41, Double.parseDouble((String) bean.getDataMap().get("10")), 1e-9);
    }

    /**
     * The shared chart request: 600000 on SH, type 0, 60 points, lastCount "0".
     */
    private StockDetailChartServiceParam chartParam(int serviceType) {
        StockDetailChartServiceParam param = new StockDetailChartServiceParam();
        param.setStockCode("600000");
        param.setStockMarket("SH");
        param.setStockType(0);
        param.setServiceType(serviceType);
        param.setCount("60");
        param.setLastCount("0");
        return param;
    }

    @Test
    public void intradayAndDayKLineWithIndicators() throws Exception {
        StockDetailChartServiceImpl service = new StockDetailChartServiceImpl(mActivity);
        service.setDetailParam(chartParam(StockDetailChartServiceImpl.NOW_TIME_SHARINGPLAN));
        Result minutes = new Result();
        service.getDataList(minutes);
        TimeSharingBean today = (TimeSharingBean) minutes.await();
        // 241 points, indexed 0 to 240. The last equals the panel's price of 18.33, and
        // yesterday's close equals field 12 (18.25).
        assertEquals(241, today.getPrices().size());
        assertEquals(18.25, Double.parseDouble(today.getYesterday()), 1e-9);
        assertEquals(18.33, Double.parseDouble(today.getPrices().get(240)), 1e-9);

        service.setNewKlineBean(new KLineBean());
        service.setDetailParam(chartParam(StockDetailChartServiceImpl.DAY_K_LINE));
        Result day = new Result();
        service.getDataList(day);
        KLineBean kLine = (KLineBean) day.await();
        assertEquals(60, kLine.getCandleLineDataList().size());
        assertEquals(18.33f, kLine.getCandleLineDataList().get(59).getClosePrice(), 1e-4);
        // volume arrives in shares and is shown in hands
        assertEquals(215600f, kLine.getCandleLineDataList().get(59).getTurnover(), 1f);

        // Only ADX entries 28 to 59 are checked. The value is expected as a fraction from 0 to 1,
        // not from 0 to 100.
        service.calcDMI(kLine);
        for (int i = 28; i < 60; i++) {
            float adx = Float.parseFloat(kLine.getAdx()[i]);
            assertTrue("ADX in [0,1]: " + adx, adx >= 0 && adx <= 1);
        }

        // the adjusted series keeps the volume axis of the unadjusted one
        Result adjusted = new Result();
        // Before-right adjusted series: the last close stays 18.33 while the first close is lower
        // than the unadjusted one.
        service.getExData(StockDetailChartServiceImpl.TYPE_COMPLEX_BEFORE_RIGHT, adjusted, "600000", "SH");
        KLineBean before = (KLineBean) adjusted.await();
        assertEquals(Float.parseFloat(kLine.getYMaxTurnover()), Float.parseFloat(before.getYMaxTurnover()), 1e-3);
        assertEquals(18.33f, before.getCandleLineDataList().get(59).getClosePrice(), 1e-4);
        assertTrue(before.getCandleLineDataList().get(0).getClosePrice() < kLine.getCandleLineDataList().get(0).getClosePrice());

        service.setNewKlineBean(new KLineBean());
        service.setDetailParam(chartParam(StockDetailChartServiceImpl.FIFTEEN_K_LINE));
        Result fifteen = new Result();
        service.getDataList(fifteen);
        // isSame() returns a String, so the comparison is with "false".
        assertEquals("false", ((KLineBean) fifteen.await()).isSame());
    }

    @Test
    public void optionContractPanelPollsItsObservers() throws Exception {
        NDOContractDetailPanKouServiceImpl service = new NDOContractDetailPanKouServiceImpl(mActivity);
        NDOContractDetailPanKouServiceParam param = new NDOContractDetailPanKouServiceParam();
        param.setSecurityID("10000601");
        service.setNDOContractDetailPanKouParam(param);
        final Result polled = new Result();
        // Observer data is routed into Result so that await works for polled data as it does for
        // direct callbacks.
        service.registDataObserver((type, obj) -> polled.successCallBack(obj));
        // onResume starts the polling; onStop after the first result ends it, so polling does not
        // outlast the test.
        service.onResume();
        NDOContractBean bean = ((ArrayList<NDOContractBean>) polled.await()).get(0);
        service.onStop();
        assertEquals("50ETF购6月2050", bean.getName());
        assertEquals("认购", bean.getType());
        assertEquals(0.0823, bean.getCurrentPrice(), 1e-9);
    }

    @Test
    public void codeSearchFallsBackToTheNetwork() throws Exception {
        // Sets lastUpdateTime to today's date as eight digits, year first, in the form the service
        // reads.
        PreferencesUtils.putString(mActivity, "lastUpdateTime", new SimpleDateFormat("yyyyMMdd").format(new Date()));
        StockCodeSearchServiceImpl service = new StockCodeSearchServiceImpl(mActivity);
        // listed after the shipped code table: not found locally, so asked of the server
        Result network = new Result();
        service.getSearchList("ZJGS", 1, 20, false, null, network);
        ArrayList<CodeTableBean> found = (ArrayList<CodeTableBean>) network.await();
        assertEquals(Arrays.asList("601995"), codes(found));
        assertEquals("SH", found.get(0).getMarket());
    }

    @Test
    public void errorReplyReachesFailCallBack() throws Exception {
        EarlyWarnServiceImpl service = new EarlyWarnServiceImpl(mActivity);
        EarlyWarnParam param = new EarlyWarnParam();
        param.setStockCode("600000");
        param.setMarket("SH");
        param.setWarnType("1|2");
        param.setWarnValue("18.30");
        service.setDetailParam(param);
        Result result = new Result();
        service.registerWarn(result);
        // On failure, await returns the info text; the code is checked through errorCode.
        result.await();
        assertEquals("-600600", result.errorCode);
    }
}
