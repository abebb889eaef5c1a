/*
 * Fetches and shapes the price-chart data for one stock: intraday and five-day time-sharing
 * series, and day, week, month or minute candle series. getDataList picks a request from the
 * service type in the detail param. Each request stores a millisecond token in the shared `token`
 * field, and a reply is parsed only when its echoed token matches, so only the newest reply is
 * used. Parsing fills a TimeSharingBean or the shared kLineBean, computes the axis labels, reports
 * success, then caches the bean per service type. Indicator methods read candles from a KLineBean
 * and write string arrays back into it, and getExData re-prices a cached candle bean for
 * ex-dividend adjustment.
 */
package com.jalvirex.aqf.services;

import android.content.Context;
import android.os.Bundle;

import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.invocation.http.ResponseAction;
import com.jalvirex.android.app_engine.engine.TKFragmentActivity;
import com.jalvirex.aqf.bean.ExDividendExRightBean;
import com.jalvirex.aqf.bean.KLineBean;
import com.jalvirex.aqf.bean.StockDetailChartBean;
import com.jalvirex.aqf.bean.StockDetailPanKouBean;
import com.jalvirex.aqf.bean.TimeSharingBean;
import com.jalvirex.aqf.bean.parameter.StockDetailChartServiceParam;
import com.jalvirex.aqf.bean.parameter.StockDetailPanKouServiceParam;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.requests.Request20009;
import com.jalvirex.aqf.requests.Request20012;
import com.jalvirex.aqf.requests.Request30000;
import com.jalvirex.aqf.requests.Request30009;
import com.jalvirex.aqf.utils.NumberUtils;
import com.jalvirex.quotation_chart.viewbeans.CandleLine.CandleLineBean;
import com.jalvirex.quotation_chart.viewbeans.Histogram.HistogramBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;

public class StockDetailChartServiceImpl extends BasicDetailService {
	/**
	 * Timer name that onStop cancels together with CHART_TIMER_NAME.
	 */
	private static final String TIME_QUOTES_NAME = "timeQuotesNametimer";
	/**
	 * Name under which onResume registers the refresh task and onStop cancels it.
	 */
	private static final String CHART_TIMER_NAME = "StockDetailChartServiceImplTimer";
	/**
	 * Service-type codes read from StockDetailChartServiceParam.getServiceType. getDataList,
	 * figureDataParsing and calacTimeChartCoordinatesValues switch on them, and they are the keys
	 * of mCacheMap.
	 */
	public static final int NOW_TIME_SHARINGPLAN = 0;// 现在分时图
	public static final int FIVE_TIME_SHARINGPLAN = 1;// 五日分时图
	public static final int DAY_K_LINE = 2;// 日K线图
	public static final int WEEK_K_LINE = 3;// 周K线图
	public static final int MONTH_K_LINE = 4;// 月K线图
	public static final int FIFTEEN_K_LINE = 5;// 15分钟K线
	public static final int THIRTY_K_LINE = 6;// 30分钟K线
	public static final int SIXTY_K_LINE = 7;// 60分钟K线
	/**
	 * Adjustment codes accepted as the type argument of getExData.
	 */
	public static final int TYPE_COMPLEX_BEFORE_RIGHT = 0;// 前复权
	public static final int TYPE_COMPLEX_AFTER_RIGHT = 1;// 后复权
	public static final int TYPE_COMPLEX_NO_RIGHT = 2;// 不复权
	/**
	 * Timestamp of the newest chart request. Handlers compare it with the token echoed in the
	 * reply. Example: request A sends 1000 and request B then sends 1500, so A's reply carrying
	 * 1000 no longer matches and is dropped.
	 */
	private long token = 0l;
	/**
	 * Holds the last bean delivered for each service type. Later requests overwrite it. getExData
	 * and getCachList read from it.
	 */
	private Map<Integer, StockDetailChartBean> mCacheMap = new HashMap<>();
	/**
	 * Candle bean that figureKLineDataParsing fills by inserting at index i, so it must start with
	 * empty lists. The same instance is delivered and cached, so refreshing swaps in a new bean
	 * through setNewKlineBean rather than clearing this one.
	 */
	private KLineBean kLineBean;
	/**
	 * Raw first-column strings of the five-day series, rebuilt on each time-sharing parse and read
	 * only when labelling the five-day vertical lines.
	 */
	protected List<String> dates;

	/**
	 * Stores the activity that runs request tasks and starts with an empty candle bean.
	 */
	public StockDetailChartServiceImpl(TKFragmentActivity tkFragmentActivity) {
		mTkFragmentActivity = tkFragmentActivity;
		kLineBean = new KLineBean();
	}

	/**
	 * Casts the detail param to StockDetailChartServiceParam and dispatches on its service type.
	 * The two time-sharing types send a day count of "1" or "5". Day, week and month send a type
	 * word to the 20009 request. FIFTEEN_K_LINE sends type "5" to the 20012 request. Any other
	 * type starts no request, so callBack is never called. Callers refreshing a candle type must
	 * reset kLineBean first, as refreshData does.
	 */
	@SuppressWarnings("ConstantConditions")
	@Override
	public void getDataList(final ICallBack callBack) {
		StockDetailChartServiceParam stockDetailChartServiceParam = (StockDetailChartServiceParam) getDetailParam();
		switch (stockDetailChartServiceParam.getServiceType()) {
		case FIVE_TIME_SHARINGPLAN:
			getTimeSharingData(callBack, stockDetailChartServiceParam.getStockCode(), stockDetailChartServiceParam.getStockMarket(), "5");
			break;
		case NOW_TIME_SHARINGPLAN:
			getTimeSharingData(callBack, stockDetailChartServiceParam.getStockCode(), stockDetailChartServiceParam.getStockMarket(), "1");
			break;
		case DAY_K_LINE:
			getKLineData(callBack, stockDetailChartServiceParam.getStockCode(), stockDetailChartServiceParam.getStockMarket(), "day", stockDetailChartServiceParam.getCount(), stockDetailChartServiceParam.getLastCount());
			break;
		case WEEK_K_LINE:
			getKLineData(callBack, stockDetailChartServiceParam.getStockCode(), stockDetailChartServiceParam.getStockMarket(), "week", stockDetailChartServiceParam.getCount(), stockDetailChartServiceParam.getLastCount());
			break;
		case MONTH_K_LINE:
			getKLineData(callBack, stockDetailChartServiceParam.getStockCode(), stockDetailChartServiceParam.getStockMarket(), "month", stockDetailChartServiceParam.getCount(), stockDetailChartServiceParam.getLastCount());
			break;
		case FIFTEEN_K_LINE:
			getMinuteKLineData(callBack, stockDetailChartServiceParam.getStockCode(), stockDetailChartServiceParam.getStockMarket(), "5", stockDetailChartServiceParam.getCount(), stockDetailChartServiceParam.getLastCount());
			break;
		}
	}

	/**
	 * Same request shape as getKLineData but sent through Request20012. The reply array is read
	 * from the bundle key "Request20012".
	 */
	private void getMinuteKLineData(final ICallBack callBack, String stockCode, String market, String KType,
			String count, String Lastcount) {
		Parameter param = new Parameter();
		// The token is set before the parameters are built so that the value sent equals the value
		// later compared in onOK. A newer call made before this reply arrives overwrites it.
		token = System.currentTimeMillis();
		param.addParameter("stock_code", stockCode);
		param.addParameter("market", market);
		param.addParameter("type", KType);
		param.addParameter("count", count);
		param.addParameter("Lastcount", Lastcount);
		param.addParameter("token", "" + token);
		mTkFragmentActivity.startTask(new Request20012(param, new ResponseAction() {
			@Override
			protected void onOK(Context context, Bundle bundle) {
				// Bundle.getLong returns 0 when the key is absent, and 0 never equals a
				// currentTimeMillis token, so such a reply is ignored.
				long thisToken = bundle.getLong("token");
				JSONArray jsonArray = null;
				// A stale reply ends here without any callback, so its caller is never told.
				if (token == thisToken) {
					try {
						jsonArray = new JSONArray(bundle.getString("Request20012"));
					} catch (JSONException e) {
						// A malformed reply is only logged. jsonArray stays null and no callback
						// is made.
						e.printStackTrace();
					}
					if (jsonArray != null) {
						// The "same" string from the reply is passed along and stored on the bean
						// before the rows are parsed.
						figureKLineDataParsing(jsonArray, bundle.getString("same"), callBack);
					}
				}
			}

			// Error replies bypass the token check, so a failure from a request that has since
			// been superseded still reaches callBack.
			@Override
			protected void onServerError(Context context, Bundle bundle) {
				callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
			}

			@Override
			protected void onNetError(Context context, Bundle bundle) {
				callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
			}

			@Override
			protected void onInternalError(Context context, Bundle bundle) {
				callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
			}
		}));
	}

	/**
	 * Requests day, week or month candles with the given count and Lastcount through Request20009.
	 * Parsing of the reply is shared with the minute path.
	 */
	private void getKLineData(final ICallBack callBack, String stockCode, String market, String KType, String count,
			String Lastcount) {
		Parameter param = new Parameter();
		token = System.currentTimeMillis();
		param.addParameter("stock_code", stockCode);
		param.addParameter("market", market);
		param.addParameter("type", KType);
		param.addParameter("count", count);
		param.addParameter("Lastcount", Lastcount);
		param.addParameter("token", "" + token);
		// The reply handler reads the array under "Request20009" and applies the same token filter
		// as the minute request.
		mTkFragmentActivity.startTask(new Request20009(param, new ResponseAction() {
			@Override
			protected void onOK(Context context, Bundle bundle) {
				long thisToken = bundle.getLong("token");
				JSONArray jsonArray = null;
				if (token == thisToken) {
					try {
						jsonArray = new JSONArray(bundle.getString("Request20009"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (jsonArray != null) {
						figureKLineDataParsing(jsonArray, bundle.getString("same"), callBack);
					}
				}
			}

			@Override
			protected void onServerError(Context context, Bundle bundle) {
				callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
			}

			@Override
			protected void onNetError(Context context, Bundle bundle) {
				callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
			}

			@Override
			protected void onInternalError(Context context, Bundle bundle) {
				callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
			}
		}));
	}

	/**
	 * Requests time-sharing points. dayItems is "1" for today and "5" for five days, and the reply
	 * goes to figureDataParsing.
	 */
	private void getTimeSharingData(final ICallBack callBack, String stockCode, String market, String dayItems) {
		Parameter param = new Parameter();
		token = System.currentTimeMillis();
		param.addParameter("dayitems", dayItems);
		param.addParameter("stock_code", stockCode);
		param.addParameter("market", market);
		param.addParameter("token", "" + token);
		mTkFragmentActivity.startTask(new Request30009(param, new ResponseAction() {
			@Override
			protected void onOK(Context context, Bundle bundle) {
				long thisToken = bundle.getLong("token");
				JSONArray jsonArray = null;
				// Only the reply whose token matches the latest request is parsed.
				if (token == thisToken) {
					try {
						jsonArray = new JSONArray(bundle.getString("Request30009"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (jsonArray != null) {
						figureDataParsing(jsonArray, callBack);
					}
				}
			}

			@Override
			protected void onServerError(Context context, Bundle bundle) {
				callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
			}

			@Override
			protected void onNetError(Context context, Bundle bundle) {
				callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
			}

			@Override
			protected void onInternalError(Context context, Bundle bundle) {
				callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
			}
		}));
	}

	/**
	 * Turns reply rows into candles. Each row is read as [0] date, [1] open, [2] high, [3] close,
	 * [4] low, [5] volume and [7..10] the 5/10/20/60 moving averages. Prices and averages are
	 * divided by priceMultiple and volume by volumMultiple. A missing column or a non-numeric
	 * average throws, and the exception is caught and reported through failCallBack.
	 */
	public final void figureKLineDataParsing(JSONArray jsonArray, String same, ICallBack callBack) {
		StockDetailChartServiceParam stockDetailChartServiceParam = (StockDetailChartServiceParam) getDetailParam();
		int stockType = stockDetailChartServiceParam.getStockType();
		// The volume divisor starts at 10. Stock types 7, 15 and -2 use 1, and the listed group
		// uses 100.
		float volumMultiple = 10; // 成交量倍数
		float priceMultiple = 100; // 价格倍数
		if (stockType == 7 || stockType == 15 || stockType == -2) {
			volumMultiple = 1;
		} else if (stockType == 0 || stockType == 1 || stockType == 2 || stockType == 9 || stockType == 10
				|| stockType == 18 || stockType == 17 || stockType == 3 || stockType == 4 || stockType == 11
				|| stockType == 12 || stockType == 19 || stockType == 20) {
			volumMultiple = 100;
		}
		// The price divisor starts at 100. Types 6 and 14 divide by 0.1, which multiplies by 10.
		// The 3/4/11/12/19/20 group uses 1000. Example: a raw 12345 gives 123.45 at 100 and 12.345
		// at 1000.
		if (stockType == 6 || stockType == 14) {
			priceMultiple = 0.1f;
		} else if (stockType == 3 || stockType == 4 || stockType == 11 || stockType == 12 || stockType == 19
				|| stockType == 20) {
			priceMultiple = 1000;
		}
		kLineBean.setSame(same);
		CandleLineBean candleLineBean = null;
		try {
			// max and min start at 0 and are seeded from the first row's high and low inside the
			// loop. An empty array leaves both at 0.
			float max = 0f;
			float min = 0;
			float turnoverMax = 0;
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONArray jsonArray2 = jsonArray.getJSONArray(i);
				candleLineBean = new CandleLineBean();
				candleLineBean.setOpenPrice((float) jsonArray2.getDouble(1) / priceMultiple);// 开
				candleLineBean.setClosePrice((float) jsonArray2.getDouble(3) / priceMultiple);// 收
				candleLineBean.setHeightPrice((float) jsonArray2.getDouble(2) / priceMultiple);// 高
				candleLineBean.setLowPrice((float) jsonArray2.getDouble(4) / priceMultiple);// 低
				candleLineBean.setIndex(i);
				// Turnover here comes from getLong, so fractional raw volume is truncated before
				// scaling. The histogram below uses getDouble.
				candleLineBean.setTurnover(jsonArray2.getLong(5) / volumMultiple);
				// add(i, …) appends only while the lists are empty at the start. Rows left from an
				// earlier parse would end up after the new ones.
				kLineBean.getDates().add(i, jsonArray2.getString(0));// 日期
				if (i == 0) {
					max = candleLineBean.getHeightPrice();
					min = candleLineBean.getLowPrice();
					turnoverMax = (float) jsonArray2.optDouble(5) / volumMultiple;
				} else {
					if (candleLineBean.getHeightPrice() > max) {
						max = candleLineBean.getHeightPrice();
					}
					// Later lows at or below 0 never lower min. If the first row's low is 0, min
					// stays 0, because no positive low is smaller.
					if (candleLineBean.getLowPrice() < min && candleLineBean.getLowPrice() > 0) {
						min = candleLineBean.getLowPrice();
					}
					// Keeps the larger of the running maximum and this row's scaled volume.
					if (turnoverMax > jsonArray2.optDouble(5) / volumMultiple) {
						turnoverMax = turnoverMax;
					} else {
						turnoverMax = (float) jsonArray2.optDouble(5) / volumMultiple;
					}
				}
				kLineBean.getCandleLineDataList().add(i, candleLineBean);
				kLineBean.getMa5DataList().add(i, "" + (Float.valueOf(jsonArray2.getString(7)) / priceMultiple));
				kLineBean.getMa10DataList().add(i, "" + (Float.valueOf(jsonArray2.getString(8)) / priceMultiple));
				kLineBean.getMa20DataList().add(i, "" + (Float.valueOf(jsonArray2.getString(9)) / priceMultiple));
				kLineBean.getMa60DataList().add(i, "" + (Float.valueOf(jsonArray2.getString(10)) / priceMultiple));
				// The first histogram argument is close minus open, so its sign tells an up bar
				// from a down bar. The second is the scaled volume.
				kLineBean.getTurnovers().add(
						i,
						new HistogramBean(candleLineBean.getClosePrice() - candleLineBean.getOpenPrice(),
								(float) jsonArray2.getDouble(5) / volumMultiple));
			}
			// The whole series is treated as the visible window when building the scales.
			calacCandleChartCoordinatesValues(0, kLineBean.getCandleLineDataList().size(), kLineBean, max, min,
					turnoverMax);
			// Success is reported before caching. If the callback throws, the catch below also
			// sends failCallBack and the bean is not cached.
			callBack.successCallBack(kLineBean);
			mCacheMap.put(stockDetailChartServiceParam.getServiceType(), kLineBean);
		} catch (Exception e) {
			e.printStackTrace();
			callBack.failCallBack("-999", "计算K线数据错误," + e.getMessage());
		}
	}

	/**
	 * Builds latitudeNums left-axis labels from max down to min in equal steps, formatted by stock
	 * type. Example: max 12, min 10 and 5 lines give a step of 0.5 and labels 12, 11.5, 11, 10.5,
	 * 10. Dates from firstIndex to firstIndex+showNums-1 are read as text starting yyyyMM, and
	 * indexes past the list are skipped.
	 */
	public final void calacCandleChartCoordinatesValues(int firstIndex, int showNums, KLineBean kLineBean, float max,
			float min, float turnoverMax) {
		StockDetailChartServiceParam stockDetailChartServiceParam = (StockDetailChartServiceParam) getDetailParam();
		kLineBean.getLeftScale().clear();
		kLineBean.getBottomScale().clear();
		int latitudeNums = stockDetailChartServiceParam.getLatitudeNums(); // 横线个数
		float vPainInterval = (max - min) / ((float) latitudeNums - 1);
		for (int i = 0; i < latitudeNums; i++) {
			String yScaleText = NumberUtils.format(max - (float) i * vPainInterval,
					stockDetailChartServiceParam.getStockType());
			kLineBean.getLeftScale().add(yScaleText);
		}
		// 每个新出现的年月(yyyy-MM)记一次
		String dateTemp = "";
		for (int i = firstIndex; i < firstIndex + showNums; i++) {
			if (i < kLineBean.getDates().size()) {
				String date = kLineBean.getDates().get(i);
				// Dates of 5 characters or fewer are skipped. Each label is recorded once per run
				// of equal year-month values.
				if (date.length() > 5 && !dateTemp.equals(date.substring(0, 4) + "-" + date.substring(4, 6))) {
					dateTemp = date.substring(0, 4) + "-" + date.substring(4, 6);
					kLineBean.getBottomScale().add(dateTemp);
				}
			}
		}
		// 只保留首、中、尾三个刻度,数据不足时中间刻度省略、末尾刻度留空
		List<String> list = new ArrayList<>();
		// Example with count "60", 10 month labels and 80 dates: the thresholds are 29 and 59, so
		// labels 0, 5 and 9 are kept. With 40 dates the result is label 0, label 5 and "".
		// Integer.valueOf throws if count is not numeric. With a single month label, index 0 can
		// satisfy all three checks and repeat it.
		int middle = kLineBean.getBottomScale().size() / 2;
		for (int i = 0; i < kLineBean.getBottomScale().size(); i++) {
			if (i == 0) {
				list.add(kLineBean.getBottomScale().get(i));
			}
			if (i == middle && kLineBean.getDates().size()
					> (Integer.valueOf(stockDetailChartServiceParam.getCount()) < 62 ? 29 : 49)) {
				list.add(kLineBean.getBottomScale().get(middle));
			}
			if (i == kLineBean.getBottomScale().size() - 1) {
				if (kLineBean.getDates().size()
						> (Integer.valueOf(stockDetailChartServiceParam.getCount()) < 62 ? 59 : 99)) {
					list.add(kLineBean.getBottomScale().get(i));
				} else {
					list.add("");
				}
			}
		}
		// The rebuilt bottom scale holds at most the three kept entries, in the order found.
		kLineBean.getBottomScale().clear();
		if (list.size() > 0) {
			kLineBean.getBottomScale().add(list.get(0));
		}
		if (list.size() > 1) {
			kLineBean.getBottomScale().add(list.get(1));
		}
		if (list.size() > 2) {
			kLineBean.getBottomScale().add(list.get(2));
		}
		kLineBean.setYMaxTurnover("" + turnoverMax);
		kLineBean.setYMinTurnover("0");
		// The price range is taken from the formatted top and bottom labels, not from the raw max
		// and min. latitudeNums must be at least 1, or get(0) throws.
		kLineBean.setYMaxPrice(kLineBean.getLeftScale().get(0));
		kLineBean.setYMinPrice(kLineBean.getLeftScale().get(kLineBean.getLeftScale().size() - 1));
	}

	/**
	 * Rows are read as [0] date, [1] previous close, [2] minute of day, [3] price, [4] average
	 * price and [5] volume. Zero prices and averages are replaced by the previous close so the
	 * lines stay at that level. A null row inside the array makes the optJSONArray calls throw,
	 * and the catch reports failCallBack.
	 */
	private void figureDataParsing(JSONArray jsonArray, ICallBack callBack) {
		// The five-day date list is rebuilt on each parse so that calacTimeChartCoordinatesValues
		// labels only this reply.
		dates = new ArrayList<>();
		JSONArray jsonArray2 = null;
		StockDetailChartServiceParam stockDetailChartServiceParam = (StockDetailChartServiceParam) getDetailParam();
		try {
			final TimeSharingBean timeSharingBean = new TimeSharingBean();
			float yesterday = 0f;
			float maxPrice = 0f;
			float minPrice;
			float maxTurnover = 0f;

			if (jsonArray.length() > 0) {
				// 遍历数组得到第一个点的价格
				for (int i = 0; i < jsonArray.length(); i++) {
					// The base price is the first non-zero column 1 across the rows. It stays 0 if
					// every row has 0 there.
					if (jsonArray.optJSONArray(i).optDouble(1) != 0) {
						yesterday = (float) jsonArray.optJSONArray(i).optDouble(1);
						break;
					}
				}
				minPrice = yesterday;

				float new_price;
				for (int i = 0; i < jsonArray.length(); i++) {
					jsonArray2 = jsonArray.optJSONArray(i);
					if (jsonArray2 != null) {
						// The first row seeds the price range. A zero price there falls back to
						// the base price.
						if (i == 0) {
							if (jsonArray2.optDouble(3) == 0) {
								new_price = yesterday;
								maxPrice = yesterday;
								minPrice = yesterday;
							} else {
								new_price = (float) jsonArray2.optDouble(3);
								maxPrice = (float) jsonArray2.optDouble(3);
								minPrice = (float) jsonArray2.optDouble(3);
							}
							maxTurnover = (float) jsonArray2.optDouble(5);

						} else {
							// new_price is the previous row's price, so each histogram bar is
							// coloured by the change from the prior minute. In the first row the
							// difference is 0 unless its price is 0.
							new_price = (float) jsonArray.optJSONArray(i - 1).optDouble(3);
							if (jsonArray.optJSONArray(i).optDouble(3) > maxPrice) {
								maxPrice = (float) jsonArray.optJSONArray(i).optDouble(3);
							}
							if (jsonArray.optJSONArray(i).optDouble(3) < minPrice
									&& jsonArray.optJSONArray(i).optDouble(3) > 0) {
								minPrice = (float) jsonArray.optJSONArray(i).optDouble(3);
							}
							if (maxTurnover > jsonArray.optJSONArray(i).optDouble(5)) {
								maxTurnover = maxTurnover;
							} else {
								maxTurnover = (float) jsonArray.optJSONArray(i).optDouble(5);
							}
						}
						// Both time-sharing types label points from the minute column. Only the
						// five-day type also keeps the raw date for the vertical-line labels.
						switch (stockDetailChartServiceParam.getServiceType()) {
						case StockDetailChartServiceImpl.NOW_TIME_SHARINGPLAN:
							int movingMinute = jsonArray2.optInt(2);
							String time = getTimeByMinute(movingMinute);
							timeSharingBean.getDates().add(time);
							break;
						case StockDetailChartServiceImpl.FIVE_TIME_SHARINGPLAN:
							// 计算出横坐标的值
							dates.add(jsonArray2.optString(0));
							movingMinute = jsonArray2.optInt(2);
							time = getTimeByMinute(movingMinute);
							timeSharingBean.getDates().add(time);
							break;
						default:
							break;
						}

						if (jsonArray2.optDouble(3) == 0) {
							timeSharingBean.getPrices().add(yesterday + "");
						} else {
							timeSharingBean.getPrices().add(jsonArray2.optString(3));
						}
						if (jsonArray2.optDouble(4) == 0) {
							timeSharingBean.getAverages().add(yesterday + "");
						} else {
							timeSharingBean.getAverages().add(jsonArray2.optString(4));
						}
						timeSharingBean.getTurnovers().add(
								new HistogramBean((float) jsonArray2.optDouble(3) - new_price, (float) jsonArray2
										.optDouble(5)));
					}
					// Runs for every row with the same outcome. It uses row 0's column 1 when it
					// is non-zero, otherwise the scanned base price.
					if (jsonArray.optJSONArray(0).optDouble(1) == 0) {
						timeSharingBean.setYesterday(yesterday + "");
					} else {
						timeSharingBean.setYesterday(jsonArray.optJSONArray(0).optString(1));
					}

				}
				calacTimeChartCoordinatesValues(timeSharingBean, maxPrice, minPrice, maxTurnover);
				callBack.successCallBack(timeSharingBean);
				mCacheMap.put(stockDetailChartServiceParam.getServiceType(), timeSharingBean);
			} else {
				// An empty reply takes field 12 from the quote-panel service as the base price and
				// spans the axis ±0.20 around it. Example: base 10.00 gives 9.80 to 10.20. If that
				// service returns no item or fails, callBack is never called.
				List<Integer> fieldList = new ArrayList<>();
				fieldList.add(12);
				StockDetailPanKouServiceParam stockDetailPanKouServiceParam = new StockDetailPanKouServiceParam();
				stockDetailPanKouServiceParam.setStockCode(stockDetailChartServiceParam.getStockCode());
				stockDetailPanKouServiceParam.setStockMarket(stockDetailChartServiceParam.getStockMarket());
				StockDetailPanKouServiceImpl stockDetailPanKouService = new StockDetailPanKouServiceImpl(
						mTkFragmentActivity);
				stockDetailPanKouServiceParam.setFieldList(fieldList);
				stockDetailPanKouService.setDetailParam(stockDetailPanKouServiceParam);
				stockDetailPanKouService.getDataList(new ICallBack() {
					@Override
					public void successCallBack(Object object) {
						ArrayList<StockDetailPanKouBean> pkList = (ArrayList<StockDetailPanKouBean>) object;
						if (pkList.size() > 0) {
							StockDetailPanKouBean panKouBean = pkList.get(0);
							Map dataMap = panKouBean.getDataMap();
							String zhuSan = dataMap.get("12") + "";
							timeSharingBean.setYesterday(zhuSan);
							float maxValues = Float.valueOf(zhuSan) + 0.20f;
							float minValues = Float.valueOf(zhuSan) - 0.20f;
							calacTimeChartCoordinatesValues(timeSharingBean, maxValues, minValues, 0);
							callBack.successCallBack(timeSharingBean);
							mCacheMap.put(stockDetailChartServiceParam.getServiceType(), timeSharingBean);
						}
					}

					@Override
					public void failCallBack(String errCode, String errMsg) {
					}

				});
			}
		} catch (Exception e) {
			e.printStackTrace();
			callBack.failCallBack("-999", "计算分时数据错误," + e.getMessage());
		}
	}

	/**
	 * Builds price labels on the left and percent-change labels on the right, symmetric around the
	 * previous close. The larger absolute change sets the span. Example: base 10, max 10.3, min
	 * 9.8 give +3% and -2%, so the span is ±3%. With 5 lines that yields 3%, 1.5%, 0%, -1.5%, -3%
	 * and 10.3, 10.15, 10, 9.85, 9.7.
	 */
	public final void calacTimeChartCoordinatesValues(TimeSharingBean timeSharingBean, float max, float min,
			float turnoverMax) {
		StockDetailChartServiceParam stockDetailChartServiceParam = (StockDetailChartServiceParam) getDetailParam();
		timeSharingBean.getLeftScale().clear();
		timeSharingBean.getRightScale().clear();
		timeSharingBean.getBottomScale().clear();
		// The previous close must already be set to a numeric string, or parseFloat throws.
		float basePrice = Float.parseFloat(timeSharingBean.getYesterday());
		// 算出最大和最小涨幅
		float maxUpDown = (max - basePrice) / basePrice * 100;
		float minUpDown = (min - basePrice) / basePrice * 100;
		if (Math.abs(maxUpDown) > Math.abs(minUpDown)) {
			minUpDown = maxUpDown;
		}
		if (minUpDown > 0) {
			minUpDown = minUpDown * -1f;
		}
		// 画横线
		int latitudeNums = stockDetailChartServiceParam.getLatitudeNums(); // 横线个数
		// Counting down puts the highest value at index 0. That is what setYMaxPrice reads below.
		for (int i = latitudeNums - 1; i >= 0; i--) {
			String leftValue = String.valueOf(minUpDown - i * (2 * minUpDown / (float) (latitudeNums - 1)));
			leftValue = NumberUtils.format(leftValue, stockDetailChartServiceParam.getStockType());
			timeSharingBean.getRightScale().add(leftValue + "%");
			// Each price label is derived from the formatted percent text, so the left and right
			// labels on a line correspond exactly.
			String rightValue = String.valueOf((Float.parseFloat(leftValue) * basePrice / 100f) + basePrice);
			rightValue = NumberUtils.format(rightValue, stockDetailChartServiceParam.getStockType());
			timeSharingBean.getLeftScale().add(rightValue);
		}
		int longitudeNums = stockDetailChartServiceParam.getLongitudeNums(); // 纵线个数
		switch (stockDetailChartServiceParam.getServiceType()) {
		case StockDetailChartServiceImpl.NOW_TIME_SHARINGPLAN: // 现价分时图
																// 画竖线和时间
			for (int i = 0; i < longitudeNums; i++) {
				String timeScaleText = "";
				if (stockDetailChartServiceParam.getStockType() != -2)
				{
					if (i == 0) {
						timeScaleText = "9:30";
					} else if (i == longitudeNums / 2 && longitudeNums > 2) {
						timeScaleText = "11:30/13:00";
					} else if (i == longitudeNums - 1) {
						timeScaleText = "15:00";
					}
				} else {
					if (i == 0) {
						timeScaleText = "9:30";
					} else if (i == longitudeNums / 2 && longitudeNums > 2) {
						timeScaleText = "12:00/13:00";
					} else if (i == longitudeNums - 1) {
						timeScaleText = "16:00";
					}
				}
				timeSharingBean.getBottomScale().add(timeScaleText);
			}
			break;
		case StockDetailChartServiceImpl.FIVE_TIME_SHARINGPLAN: // 分时五日画竖线
		{
			// Line i shows the date of point i*60 as MM-dd taken from yyyyMMdd text. Example: 6
			// lines read points 0, 60, 120, 180 and 240, and the last line is left blank. Dates
			// shorter than 8 characters throw.
			for (int i = 0; i < longitudeNums; i++) {
				if (i == longitudeNums - 1) {
					timeSharingBean.getBottomScale().add("");
				} else if (i * 60 < dates.size()) {
					String date = dates.get(i * 60);
					date = date.substring(4, 6) + "-" + date.substring(6, 8);
					timeSharingBean.getBottomScale().add(date);
				} else {
					timeSharingBean.getBottomScale().add("");
				}
			}
		}
			break;
		}
		timeSharingBean.setYMaxTurnover("" + turnoverMax);
		timeSharingBean.setYMinTurnover("0");
		timeSharingBean.setYMaxPrice(timeSharingBean.getLeftScale().get(0));
		timeSharingBean.setYMinPrice(timeSharingBean.getLeftScale().get(timeSharingBean.getLeftScale().size() - 1));
	}

	/**
	 * Collects closing prices and stores RSI arrays for periods 6, 12 and 24. The candle list must
	 * be an ArrayList, or the cast throws.
	 */
	public final KLineBean calcRSI(KLineBean myKLineData) {
		ArrayList<CandleLineBean> candles = (ArrayList<CandleLineBean>) myKLineData.getCandleLineDataList();
		int candleCount = candles.size();
		float[] closeDatas = new float[candleCount];
		for (int i = 0; i < candleCount; i++) {
			CandleLineBean candle = candles.get(i);
			closeDatas[i] = candle.getClosePrice();
		}
		String[] rsiData6 = rsi(closeDatas, 6);
		String[] rsiData12 = rsi(closeDatas, 12);
		String[] rsiData24 = rsi(closeDatas, 24);
		myKLineData.setRsi6(rsiData6);
		myKLineData.setRsi12(rsiData12);
		myKLineData.setRsi24(rsiData24);
		return myKLineData;
	}

	/**
	 * Returns an all-null array when there are fewer than n+1 prices. t is the first index from 1
	 * with a positive price. From t+n on, gains a and losses b are summed over the differences j =
	 * i-n..i, then the RSI is a/(a+b)*100. Example: n=2 and closes 10, 11, 10.5, 11.5 give, at
	 * i=3, a=2 and b=0.5, so 80.
	 */
	private String[] rsi(float[] p, int n) {
		int len = p.length;
		if (len >= n + 1) {
			String[] rsi = new String[len];
			int t = 0;

			for (int i = 1; i < len; ++i) {
				if (!(p[i] <= 0)) {
					t = i;
					break;
				}
			}

			for (int i = t + n; i < len; ++i) {
				float a = 0;
				float b = 0;
				for (int j = i - n; j <= i; ++j) {
					float temp = p[j] - p[j - 1];
					if (temp > 0)
						a += temp;
					else
						b += temp;
				}
				b = -b;
				// When prices are flat over the window, a+b is 0 and the stored text is "NaN".
				rsi[i] = "" + (a / (a + b) * 100);
			}
			return rsi;
		} else {
			String[] rsi = new String[len];
			return rsi;
		}
	}

	/**
	 * Passes volumes and closes to obv and returns the same bean with its OBV array set.
	 */
	public final KLineBean calcOBV(KLineBean myKLineData) {
		ArrayList<CandleLineBean> candles = (ArrayList<CandleLineBean>) myKLineData.getCandleLineDataList();
		int candleCount = candles.size();
		float[] closeDatas = new float[candleCount];
		float[] volDatas = new float[candleCount];
		for (int i = 0; i < candleCount; i++) {
			CandleLineBean candle = candles.get(i);
			closeDatas[i] = candle.getClosePrice();
			volDatas[i] = candle.getTurnover();
		}
		return obv(myKLineData, volDatas, closeDatas);
	}

	/**
	 * The running total starts at the first volume. From t (the first index from 1 with a positive
	 * close) on, each volume is added when the close did not fall and subtracted otherwise.
	 * Example: volumes 100, 50, 30 and closes 10, 11, 10.5 give 100, 150, 120.
	 */
	private KLineBean obv(KLineBean myKLineData, float[] p, float[] c) {
		int len = p.length;
		String[] obv = new String[len];
		obv[0] = p[0] + "";
		int t = 0;
		for (int i = 1; i < len; ++i) {
			if (!(c[i] <= 0)) {
				t = i;
				break;
			}
		}
		for (int i = t; i < len; ++i) {
			int temp = 0;
			if (c[i] >= c[i - 1]) {
				temp = 1;
			} else {
				temp = -1;
			}
			obv[i] = "" + (Float.valueOf(obv[i - 1]) + temp * p[i]);
		}
		myKLineData.setObv(obv);
		return myKLineData;
	}

	/**
	 * For len > n, writes centerAdd averages from the first positive price onward through setObv.
	 * Otherwise the bean is returned unchanged.
	 */
	private KLineBean MA(KLineBean myKLineData, float[] p, int n) {
		int len = p.length;
		if (len > n) {
			String[] obv = new String[len];
			int t = 0;
			for (int i = 1; i < len; ++i) {
				if (!(p[i] <= 0)) {
					t = i;
					break;
				}
			}
			for (int i = t; i < len; ++i) {
				obv[i] = "" + centerAdd(p, i, n);
			}
			myKLineData.setObv(obv);
			return myKLineData;
		} else {
			return myKLineData;
		}
	}

	/**
	 * Returns 0 while posindex < n. Otherwise it returns the mean of the n values ending at
	 * posindex. Example: n=3 and posindex 4 average p[2], p[3] and p[4].
	 */
	private float centerAdd(float[] p, int posindex, int n) {
		float sum = 0f;
		if (posindex < n)
			return 0;
		sum = sum(p, posindex, n);
		return sum / n;
	}

	/**
	 * Computes Williams %R over a 10-bar window from closes, highs and lows.
	 */
	public final KLineBean calcWR(KLineBean myKLineData) {
		ArrayList<CandleLineBean> candles = (ArrayList<CandleLineBean>) myKLineData.getCandleLineDataList();
		int candleCount = candles.size();
		float[] closeDatas = new float[candleCount];
		float[] heightDatas = new float[candleCount];
		float[] lowDatas = new float[candleCount];
		for (int i = 0; i < candleCount; i++) {
			CandleLineBean candle = candles.get(i);
			closeDatas[i] = candle.getClosePrice();
			heightDatas[i] = candle.getHeightPrice();
			lowDatas[i] = candle.getLowPrice();
		}
		return wr(myKLineData, closeDatas, heightDatas, lowDatas, 10);
	}

	/**
	 * For each bar, %R = (Hn - close)/(Hn - Ln)*100, so a close at the high gives 0 and a close at
	 * the low gives 100. With 10 or fewer bars nothing is set.
	 */
	private KLineBean wr(KLineBean myKLineData, float[] p, float[] h, float[] l, int n) {
		int len = p.length;
		if (len > n) {
			String[] wr = new String[len];
			for (int i = 0; i < len; ++i) {
				float Hn = maxn(h, i, n);
				float Ln = minn(l, i, n);
				wr[i] = "" + ((Hn - p[i]) / (Hn - Ln) * 100);
			}
			myKLineData.setWr(wr);
		}
		return myKLineData;
	}

	/**
	 * Computes DMI with period 14 from closes, highs and lows.
	 */
	public final KLineBean calcDMI(KLineBean myKLineData) {
		ArrayList<CandleLineBean> candles = (ArrayList<CandleLineBean>) myKLineData.getCandleLineDataList();
		int candleCount = candles.size();
		float[] closeDatas = new float[candleCount];
		float[] heightDatas = new float[candleCount];
		float[] lowDatas = new float[candleCount];
		for (int i = 0; i < candleCount; i++) {
			CandleLineBean candle = candles.get(i);
			closeDatas[i] = candle.getClosePrice();
			heightDatas[i] = candle.getHeightPrice();
			lowDatas[i] = candle.getLowPrice();
		}
		return dmi(myKLineData, closeDatas, heightDatas, lowDatas, 14);
	}

	/**
	 * t is the first positive close. From t+1 on, each bar gets a true range and the positive
	 * parts of the high rise and the low drop. From t+n on, +DI and -DI are the window sums of
	 * those moves divided by the window sum of true ranges, kept as fractions. DX is |+DI - -DI| /
	 * (+DI + -DI). Example with t=0 and n=14: DI starts at 14, the ADX seed sits at 27, smoothing
	 * begins at 28, and ADXR starts at 41 using ADX[41] and ADX[28].
	 */
	private KLineBean dmi(KLineBean myKLineData, float[] p, float[] h, float[] l, int n) {
		int len = p.length;
		if (len > n) {
			float[] tr = new float[len];
			float[] p_dm = new float[len];
			float[] m_dm = new float[len];
			int t = 0;
			for (int i = 0; i < len; ++i) {
				if (!(p[i] <= 0)) {
					t = i;
					break;
				}
			}

			for (int i = t + 1; i < len; ++i) {
				tr[i] = TR(p, h, l, i);
				p_dm[i] = h[i] - h[i - 1];

				if (p_dm[i] < 0)
					p_dm[i] = 0;

				m_dm[i] = l[i - 1] - l[i];

				if (m_dm[i] < 0)
					m_dm[i] = 0;
			}

			String[] pDIn = new String[len];
			String[] mDIn = new String[len];
			float[] DX = new float[len];
			for (int i = t + n; i < len; ++i) {
				float trn = sum(tr, i, n);

				float pDMn = sum(p_dm, i, n);
				float mDMn = sum(m_dm, i, n);

				pDIn[i] = "" + (pDMn / trn);

				mDIn[i] = "" + (mDMn / trn);

				float di_sum = Float.valueOf(pDIn[i]) + Float.valueOf(mDIn[i]);
				DX[i] = Math.abs(Float.valueOf(pDIn[i]) - Float.valueOf(mDIn[i])) / di_sum;
			}

			float total_dx = 0;
			// Sums exactly the n DX values t+n … 2n+t-1 whenever the seed index fits in the array.
			for (int i = t + n; i < n * 2 + t && i < len; i++) {
				total_dx += DX[i];
			}
			String[] ADX = new String[len];
			// The ADX seed is the mean DX over the first n valid points. It is placed at index
			// 2n+t−1, which is the smoothing loop's first predecessor.
			if (n * 2 + t - 1 < len) {
				ADX[n * 2 + t - 1] = "" + (total_dx / n);
			}

			for (int i = t + n * 2; i < len; i++) {
				// Each ADX is six parts of the previous value and one part of the current DX,
				// divided by 7, whatever n is.
				ADX[i] = "" + ((6 * Float.valueOf(ADX[i - 1]) + DX[i]) / 7.0);
			}

			String[] ADXR = new String[len];
			// ADXR averages ADX[i] with ADX[i-n+1]. The start index makes i-n+1 equal the first
			// smoothed ADX.
			for (int i = n * 3 + t - 1; i < len; i++) {
				ADXR[i] = ""
						+ ((Float.valueOf(ADX[i]) + Float.valueOf(ADX[i - n + 1])) / 2.0);
			}
			myKLineData.setPdi(pDIn);
			myKLineData.setMdi(mDIn);
			myKLineData.setAdx(ADX);
			myKLineData.setAdxr(ADXR);
			return myKLineData;
		} else {
			return myKLineData;
		}
	}

	/**
	 * Returns the largest of |close-low|, |high-prevClose| and |low-prevClose|. Example: close 10,
	 * high 10.5, low 9.6 and previous close 9.8 give 0.4, 0.7 and 0.2, so the result is 0.7.
	 */
	private float TR(float[] p, float[] h, float[] l, int i) {
		float a = p[i] - l[i];
		float b = h[i] - p[i - 1];
		float c = l[i] - p[i - 1];
		a = Math.abs(a);
		b = Math.abs(b);
		c = Math.abs(c);
		float[] value = new float[]{a, b, c};
		Arrays.sort(value);
		return value[2];
	}

	/**
	 * Sums p[i-n+1..i], clipped at index 0 and at the array end. Example: i=2 and n=5 sum p[0],
	 * p[1] and p[2].
	 */
	private float sum(float[] p, int i, int n) {
		int t = i - n + 1;
		if (t < 0)
			t = 0;
		float total = 0.0f;
		for (int a = t; a <= i && a < p.length; ++a) {
			total += p[a];
		}
		return total;
	}

	/**
	 * Computes MACD with fast 12, slow 26 and signal 9 from closing prices.
	 */
	public final KLineBean calcMACD(KLineBean myKLineData) {
		ArrayList<CandleLineBean> candles = (ArrayList<CandleLineBean>) myKLineData.getCandleLineDataList();
		int candleCount = candles.size();
		float[] closeDatas = new float[candleCount];
		for (int i = 0; i < candleCount; i++) {
			CandleLineBean candle = candles.get(i);
			closeDatas[i] = candle.getClosePrice();
		}
		return macd(myKLineData, closeDatas, 12, 26, 9);
	}

	/**
	 * The DIF line is EMA12 minus EMA26, the signal line is the 9-period EMA of DIF, and each bar
	 * is 2*(DIF - signal). The bar value sets both the histogram's up flag and its height.
	 */
	private KLineBean macd(KLineBean myKLineData, float[] p, int fast, int low, int n) {
		float[] dif = DIF(p, fast, low);
		float[] ema = EMA(dif, n);
		String[] macdDif = new String[dif.length];
		String[] macdEma = new String[ema.length];
		for (int i = 0; i < dif.length; ++i) {
			macdDif[i] = "" + dif[i];
		}
		for (int i = 0; i < ema.length; ++i) {
			macdEma[i] = "" + ema[i];
		}
		String[] macd = new String[p.length];

		ArrayList<HistogramBean> macdTurnover = new ArrayList<>();
		for (int i = 0; i < p.length; ++i) {
			macd[i] = "" + (2 * (dif[i] - ema[i]));
			HistogramBean histogramBean = new HistogramBean();
			histogramBean.setIsUp(Double.valueOf(macd[i]));
			histogramBean.setTurnover(Float.valueOf(macd[i]));
			macdTurnover.add(histogramBean);
		}
		myKLineData.setDIF(macdDif);
		myKLineData.setEMA(macdEma);
		myKLineData.setMACD(macd);
		myKLineData.setMacdTurnoversList(macdTurnover);
		return myKLineData;
	}

	private float[] DIF(float[] p, int fast, int slow) {
		float[] f_ema = EMA(p, fast);
		float[] s_ema = EMA(p, slow);
		int len = p.length;
		float[] dif = new float[len];
		for (int i = 0; i < len; ++i) {
			dif[i] = f_ema[i] - s_ema[i];
		}
		return dif;
	}

	/**
	 * Seeded with the first value, then weighted by 2/(n+1). Example: n=9 gives a weight of 0.2,
	 * so values 10 and 20 yield 10 then 12. An empty array throws at the seed.
	 */
	private float[] EMA(float[] p, int n) {
		int len = p.length;
		float[] ema = new float[len];
		int i = 0;
		ema[i] = p[i];
		for (i += 1; i < len; ++i) {
			ema[i] = (float) (ema[i - 1] * (1 - (2d / (n + 1))) + (p[i] * 2d / (n + 1)));
		}
		return ema;
	}

	/**
	 * Computes KDJ over a 9-bar lookback from closes, highs and lows.
	 */
	public final KLineBean calcKDJ(KLineBean myKLineData) {
		ArrayList<CandleLineBean> candles = (ArrayList<CandleLineBean>) myKLineData.getCandleLineDataList();
		int candleCount = candles.size();
		float[] closeDatas = new float[candleCount];
		float[] heightDatas = new float[candleCount];
		float[] lowDatas = new float[candleCount];
		for (int i = 0; i < candleCount; i++) {
			CandleLineBean candle = candles.get(i);
			closeDatas[i] = candle.getClosePrice();
			heightDatas[i] = candle.getHeightPrice();
			lowDatas[i] = candle.getLowPrice();
		}
		return KDJ(myKLineData, closeDatas, heightDatas, lowDatas, 9);
	}

	/**
	 * Outputs are written from index 0 while input starts at t, the first positive close. The
	 * series is therefore shifted left by t and the last t slots stay null. The first RSV seeds K,
	 * D and J. After that K = 2/3 K' + 1/3 RSV, D = 2/3 D' + 1/3 K and J = 3K - 2D. Example: RSVs
	 * 50 then 80 give K 60, D 53.33 and J 73.33.
	 */
	private KLineBean KDJ(KLineBean myKLineData, float[] p, float[] h, float[] l, int n) {
		int len = h.length;
		String[] k = new String[len];
		String[] d = new String[len];
		String[] j = new String[len];
		int t = 0;
		for (int t1 = 0; t1 < len; ++t1) {
			if (!(p[t1] <= 0)) {
				t = t1;
				break;
			}
		}
		for (int i = t, index = 0; i < len; i++, index++) {
			// With n-1 = 8, maxn covers highs i-7..i and minn covers lows i-6..i. Equal high and
			// low maxima make the divisor 0.
			float RSV = (float) ((p[i] - minn(l, i, n - 1))
					/ (maxn(h, i, n - 1) - minn(l, i, n - 1)) * 100);
			if (index == 0) {
				k[index] = "" + RSV;
				d[index] = "" + RSV;
				j[index] = "" + RSV;
			} else {
				k[index] = "" + ((2.0 * Float.valueOf(k[index - 1]) / 3.0) + ((1.0 * RSV) / 3.0));
				d[index] = ("" + ((2.0 * Float.valueOf(d[index - 1]) / 3.0) + ((1.0 * Float.valueOf(k[index])) / 3.0)));
				j[index] = ("" + (3 * Float.valueOf(k[index]) - 2 * Float.valueOf(d[index])));
			}
		}
		myKLineData.setK(k);
		myKLineData.setD(d);
		myKLineData.setJ(j);
		return myKLineData;
	}

	/**
	 * An i of 0 is treated as the last index, and an n of 0 as the array length. The scanned
	 * window is p[i-n+1..i]. When i-n is negative it is p[1..i]. Example: i=12 and n=10 scan
	 * p[3..12]. Integer.MIN_VALUE is returned when the start lands on the last index.
	 */
	private float maxn(float[] p, int i, int n) {
		if (i == 0) {
			i = p.length - 1;
		}
		if (n == 0) {
			n = p.length;
		}
		float max1 = Integer.MIN_VALUE;
		if (p != null && p.length != 0) {
			int t = i - n;
			if (t < 0)
				t = 0;
			float max = p[t];
			if (t < p.length - 1) {
				t += 1;
				max = p[t];
				for (int j = t + 1; j <= i; ++j) {
					if (p[j] > max)
						max = p[j];
				}
			} else {
				return max1;
			}
			max1 = max;
		}
		return max1;
	}

	/**
	 * An n of 0 is treated as the array length. The scanned window is p[i-n+2..i]. When i-n+1 is
	 * negative it is p[1..i]. Example: i=12 and n=10 scan p[4..12]. For i=0 the result is p[1].
	 * Integer.MAX_VALUE is returned when the start lands on the last index.
	 */
	private float minn(float[] p, int i, int n) {
		if (n == 0) {
			n = p.length;
		}
		float min1 = Integer.MAX_VALUE;
		if (p != null && p.length != 0) {
			int t = i - n + 1;
			if (t < 0)
				t = 0;
			float min = p[t];
			if (t < p.length - 1) {
				t += 1;
				min = p[t];
				for (int j = t + 1; j <= i; ++j) {
					if (p[j] < min)
						min = p[j];
				}
			} else {
				return min1;
			}
			min1 = min;
		}
		return min1;
	}

	/**
	 * Squares each close's distance from the moving-average value at the same index, over
	 * index-days through index, and divides by days. Example: days=2 and index=5 sum indexes 3, 4
	 * and 5, then divide by 2.
	 */
	public static double calcStandardDeviation(List<CandleLineBean> candles, List<String> maData, int days, int index) {
		double tempStandardDeviation = 0;
		int start = 0;
		if (index - days > 0) {
			start = index - days;
		}
		for (int i = start; i <= index; i++) {
			float value = candles.get(i).getClosePrice();
			tempStandardDeviation += Math.pow(value - Float.valueOf(maData.get(i)), 2);
		}
		return Math.sqrt(tempStandardDeviation / days);
	}

	/**
	 * Days and k default to 20 and 2 when not positive. The middle band is the previous bar's
	 * moving average (the first bar uses its own), and the bands are middle ± k·sd. Slots beyond
	 * the moving-average list stay null.
	 */
	public final KLineBean calcBOLL(KLineBean myKLineData, int days, int k) {
		if (days <= 0) {
			days = 20;
		}
		if (k <= 0) {
			k = 2;
		}
		double up;
		double middle;
		double down;
		String[] dataUp = new String[myKLineData.getCandleLineDataList().size()];
		String[] dataMiddle = new String[myKLineData.getCandleLineDataList().size()];
		String[] dataDown = new String[myKLineData.getCandleLineDataList().size()];
		List<String> maData = calcMA(myKLineData.getCandleLineDataList(), days);
		for (int i = 0; i < maData.size(); i++) {
			if (i == 0) {
				middle = Double.valueOf(maData.get(i));
			} else {
				middle = Double.valueOf(maData.get(i - 1));
			}
			double sd = calcStandardDeviation(myKLineData.getCandleLineDataList(), maData, days, i);
			up = middle + k * sd;
			down = middle - k * sd;
			dataUp[i] = String.valueOf(up);
			dataMiddle[i] = String.valueOf(middle);
			dataDown[i] = String.valueOf(down);
		}
		myKLineData.setUp(dataUp);
		myKLineData.setMiddle(dataMiddle);
		myKLineData.setDown(dataDown);
		return myKLineData;
	}

	/**
	 * Returns the last bean cached for that service type, or null if none was cached.
	 */
	public final StockDetailChartBean getCachList(int stockServiceType) {
		return mCacheMap.get(stockServiceType);
	}

	/**
	 * Replaces the candle bean before fetching, so inserts start from empty lists.
	 */
	@Override
	public void refreshData(ICallBack callBack) {
		setNewKlineBean(new KLineBean());
		getDataList(callBack);
	}

	/**
	 * Registers a task under CHART_TIMER_NAME with 1000 as its timing argument. Each run swaps in
	 * a fresh candle bean, refetches, and forwards successes to notifyDataObserver with code 0.
	 * Failures are ignored.
	 */
	@Override
	public void onResume() {
		startTimer(CHART_TIMER_NAME, new TimerTask() {

			@Override
			public void run() {
				setNewKlineBean(new KLineBean());
				getDataList(new ICallBack() {
					@Override
					public void successCallBack(Object object) {
						notifyDataObserver(0, object);
					}

					@Override
					public void failCallBack(String errorCode, String msg) {

					}
				});
			}
		}, 1000);
	}

	@Override
	public void onStop() {
		// Cancels both named timers, including the one onResume registered.
		stopTimer(CHART_TIMER_NAME);
		stopTimer(TIME_QUOTES_NAME);
	}

	/**
	 * 根据分钟数得出时间(如HH:MM)
	 */
	private String getTimeByMinute(int minute) {
		String strTime;
		// Example: minute 570 becomes 34,200,000 ms, which formats to "9:30" and is padded to
		// "09:30".
		int hs = 1000 * 60 * minute;// 把分钟转换成毫秒

		strTime = formatLongToTimeStr(hs);// 把毫秒转化成HH:MM
		String newTime = fillZero(strTime);// 补零

		return newTime;
	}

	/**
	 * 将毫秒数转换成H:M格式
	 */
	private String formatLongToTimeStr(int hs) {
		String strtime = null;

		// Leftover seconds are dropped and hours are not wrapped at 24.
		int second = hs / 1000;
		int hour = 0;
		int minute = 0;

		if (second >= 60) {// 秒

			minute = second / 60;
			second = second % 60;
		}

		if (minute >= 60) {// 分钟
			hour = minute / 60;
			minute = minute % 60;

		}
		strtime = hour + ":" + minute;
		return strtime;
	}

	/**
	 * 小于10前面补零
	 */
	private String fillZero(String time) {
		String newTime = "";
		// Input without a colon returns an empty string.
		String[] timeStr = time.split(":");
		if (timeStr.length > 1) {
			String hour = timeStr[0];
			String minute = timeStr[1];
			if (Integer.parseInt(hour) < 10) {
				hour = "0" + hour;
			}
			if (Integer.parseInt(minute) < 10) {
				minute = "0" + minute;
			}
			newTime = hour + ":" + minute;
		}

		return newTime;
	}

	/**
	 * The bean comes from the cache entry for the current service type. If a time-sharing bean is
	 * cached there, the cast throws. Before and after adjustment fetch ex-dividend records mapped
	 * by column index into ExDividendExRightBean. The unadjusted choice returns the cached bean
	 * directly, even when it is null.
	 */
	public void getExData(final int type, final ICallBack callBack, String stockCode, String market) {
		final KLineBean bean = (KLineBean) mCacheMap.get(((StockDetailChartServiceParam) getDetailParam())
				.getServiceType());
		switch (type) {
		case TYPE_COMPLEX_BEFORE_RIGHT:
		case TYPE_COMPLEX_AFTER_RIGHT:
			// Column positions of the ex-dividend reply, keyed by the bean field names that
			// Request30000 fills.
			Map<String, Integer> mapper = new HashMap<>();
			mapper.put("market", 0);
			mapper.put("code", 1);
			mapper.put("exDividendDate", 2);
			mapper.put("donateShares", 3);
			mapper.put("rationedShares", 4);
			mapper.put("sharePrice", 5);
			mapper.put("dividend", 6);
			Parameter param = new Parameter();
			param.addParameter("code", stockCode);
			param.addParameter("market", market);
			mTkFragmentActivity.startTask(new Request30000(param, new ResponseAction() {

				@Override
				protected void onOK(Context context, Bundle bundle) {
					ArrayList<ExDividendExRightBean> list = bundle.getParcelableArrayList("Request30000");
					// An empty record list, or a bean without candles, ends with no callback.
					// Exceptions from adjustment are only logged.
					if (list != null && list.size() > 0) {
						if (bean != null && bean.getCandleLineDataList() != null
								&& bean.getCandleLineDataList().size() > 0) {
							try {
								// Adjusts bean.clone() rather than bean, and
								// figureKLineDataParsingFromKLineBean does not re-cache it.
								KLineBean lineBean = (KLineBean) bean.clone();
								complexRight(type, list, lineBean);
								figureKLineDataParsingFromKLineBean(lineBean, callBack);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}

				@Override
				protected void onServerError(Context context, Bundle bundle) {
					callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
				}

				@Override
				protected void onNetError(Context context, Bundle bundle) {
					callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
				}

				@Override
				protected void onInternalError(Context context, Bundle bundle) {
					callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
				}
			}, mapper, ExDividendExRightBean.class));
			break;
		case TYPE_COMPLEX_NO_RIGHT:
			callBack.successCallBack(bean);
			break;
		default:
			break;
		}

	}

	/**
	 * Compares each record with each candle by parsing both dates as yyyyMMdd, and a
	 * ParseException propagates. With records in ascending order, forward adjustment applies a
	 * record to every candle before its date, so a candle before several records is adjusted once
	 * per record. Backward adjustment applies record i to candles from its date up to the next
	 * record's date, and the last record to all candles after it.
	 */
	public void complexRight(int type, List<ExDividendExRightBean> exList, KLineBean kLineBean) throws ParseException {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		for (int i = 0; i < exList.size(); i++) {
			for (int j = 0; j < kLineBean.getCandleLineDataList().size(); j++) {
				Date indexExDate = sdf.parse(exList.get(i).getExDividendDate());
				Date indexKLineDate = sdf.parse(kLineBean.getDates().get(j));
				switch (type) {
				case TYPE_COMPLEX_BEFORE_RIGHT:
					if (i == 0) {
						if (indexKLineDate.compareTo(indexExDate) < 0) {
							kLineBean.getCandleLineDataList().set(j,
									complexBeforeRight(exList.get(i), kLineBean.getCandleLineDataList().get(j)));
						}
					} else if (i > 0 && i <= exList.size() - 1) {
						Date lastExDate = sdf.parse(exList.get(i - 1).getExDividendDate());
						if (indexKLineDate.compareTo(indexExDate) < 0 && indexExDate.compareTo(lastExDate) > 0) {
							kLineBean.getCandleLineDataList().set(j,
									complexBeforeRight(exList.get(i), kLineBean.getCandleLineDataList().get(j)));
						}
					}
					break;
				case TYPE_COMPLEX_AFTER_RIGHT:
					if (i < exList.size() - 1) {
						Date nextExDate = sdf.parse(exList.get(i + 1).getExDividendDate());
						if (indexKLineDate.compareTo(indexExDate) >= 0 && indexKLineDate.compareTo(nextExDate) < 0) {
							kLineBean.getCandleLineDataList().set(j,
									complexAfterRight(exList, kLineBean.getCandleLineDataList().get(j), i));
						}
					} else if (i == exList.size() - 1) {
						if (indexKLineDate.compareTo(indexExDate) >= 0) {
							kLineBean.getCandleLineDataList().set(j,
									complexAfterRight(exList, kLineBean.getCandleLineDataList().get(j), i));
						}
					}
					break;
				}
			}
		}
	}

	/**
	 * Only dividend and donateShares enter: (price - dividend)/(1 + donateShares). Example: 11
	 * with dividend 1 and donate 0.1 gives 10/1.1 ≈ 9.09. The passed candle is modified in place
	 * and returned.
	 */
	public CandleLineBean complexBeforeRight(ExDividendExRightBean exBean, CandleLineBean lineBean) {
		double num = 1 + exBean.getDonateShares();
		lineBean.setOpenPrice((float) ((lineBean.getOpenPrice() - exBean.getDividend()) / num));
		lineBean.setClosePrice((float) ((lineBean.getClosePrice() - exBean.getDividend()) / num));
		lineBean.setHeightPrice((float) ((lineBean.getHeightPrice() - exBean.getDividend()) / num));
		lineBean.setLowPrice((float) ((lineBean.getLowPrice() - exBean.getDividend()) / num));
		return lineBean;
	}

	/**
	 * Applies record i as price·(1 + donate) + dividend, then reSetExList applies each earlier
	 * record down to record 0. Example: record 0 (donate 0.1, dividend 1) and record 1 (donate 0,
	 * dividend 0.5) turn 10 into 10.5, then into 12.55.
	 */
	public CandleLineBean complexAfterRight(List<ExDividendExRightBean> exList, CandleLineBean lineBean, int i) {
		ExDividendExRightBean exBean = exList.get(i);
		double num = 1 + exBean.getDonateShares();
		if (i > 0) {
			lineBean.setOpenPrice(reSetExList(exList, (lineBean.getOpenPrice() * num + exBean.getDividend()), i));
			lineBean.setClosePrice(reSetExList(exList, (lineBean.getClosePrice() * num + exBean.getDividend()), i));
			lineBean.setHeightPrice(reSetExList(exList, (lineBean.getHeightPrice() * num + exBean.getDividend()), i));
			lineBean.setLowPrice(reSetExList(exList, (lineBean.getLowPrice() * num + exBean.getDividend()), i));
		} else {
			lineBean.setOpenPrice((float) (lineBean.getOpenPrice() * num + exBean.getDividend()));
			lineBean.setClosePrice((float) (lineBean.getClosePrice() * num + exBean.getDividend()));
			lineBean.setHeightPrice((float) (lineBean.getHeightPrice() * num + exBean.getDividend()));
			lineBean.setLowPrice((float) (lineBean.getLowPrice() * num + exBean.getDividend()));
		}
		return lineBean;
	}

	/**
	 * Applies record l-1 to num and recurses until record 0 has been applied. l must be at least
	 * 1.
	 */
	private float reSetExList(List<ExDividendExRightBean> list, double num, int l) {
		double d = num * (list.get(l - 1).getDonateShares() + 1) + list.get(l - 1).getDividend();
		int i = l - 1;
		return (float) (i > 0 ? reSetExList(list, d, i) : d);
	}

	/**
	 * Recomputes the axis ranges and the MA lines from adjusted candles. The stored turnover is
	 * already scaled by volumMultiple, so it is taken as it is.
	 */
	public final void figureKLineDataParsingFromKLineBean(KLineBean kLineBean, ICallBack callBack) {
		StockDetailChartServiceParam stockDetailChartServiceParam = (StockDetailChartServiceParam) getDetailParam();
		int stockType = stockDetailChartServiceParam.getStockType();
		float volumMultiple = 10; // 成交量倍数
		try {
			if (stockType == 7 || stockType == 15 || stockType == -2) {
				volumMultiple = 1;
			} else if (stockType == 0 || stockType == 1 || stockType == 2 || stockType == 9 || stockType == 10
					|| stockType == 18 || stockType == 17 || stockType == 3 || stockType == 4 || stockType == 11
					|| stockType == 12 || stockType == 19 || stockType == 20) {
				volumMultiple = 100;
			}
			// Max, min and turnover are seeded from the first candle, with the same rules as the
			// raw parse.
			float max = 0f;
			float min = 0;
			float turnoverMax = 0;
			for (int i = 0; i < kLineBean.getCandleLineDataList().size(); i++) {
				CandleLineBean bean = kLineBean.getCandleLineDataList().get(i);
				if (i == 0) {
					max = bean.getHeightPrice();
					min = bean.getLowPrice();
					turnoverMax = bean.getTurnover();
				} else {
					if (bean.getHeightPrice() > max) {
						max = bean.getHeightPrice();
					}
					if (bean.getLowPrice() < min && bean.getLowPrice() > 0) {
						min = bean.getLowPrice();
					}
					if (turnoverMax > bean.getTurnover()) {
						turnoverMax = turnoverMax;
					} else {
						turnoverMax = bean.getTurnover();
					}
				}
			}
			// The moving averages are recomputed from the adjusted closes and replace the lists
			// that came from the server.
			kLineBean.setMa5DataList(calcMA(kLineBean.getCandleLineDataList(), 5));
			kLineBean.setMa10DataList(calcMA(kLineBean.getCandleLineDataList(), 10));
			kLineBean.setMa20DataList(calcMA(kLineBean.getCandleLineDataList(), 20));
			kLineBean.setMa60DataList(calcMA(kLineBean.getCandleLineDataList(), 60));
			calacCandleChartCoordinatesValues(0, kLineBean.getCandleLineDataList().size(), kLineBean, max, min,
					turnoverMax);
			callBack.successCallBack(kLineBean);
		} catch (Exception e) {
			e.printStackTrace();
			callBack.failCallBack("-999", "计算前/后复权K线数据错误," + e.getMessage());
		}
	}

	/**
	 * Returns null when N < 2. The first N entries average the i+1 closes seen so far, and later
	 * entries keep a running N-window sum. Example: N=3 and closes 1, 2, 3, 4 give 1, 1.5, 2, 3.
	 * Null candles add no entry, so the result can be shorter than the input.
	 */
	public static List<String> calcMA(List<CandleLineBean> data, int N) {
		if (N < 2) {
			return null;
		}
		List<String> resultList = new ArrayList<>();
		float tempAverage = 0;
		float sum = 0;
		float currNumPrice = 0;
		for (int i = 0; i < data.size(); i++) {
			if (data.get(i) == null) {
				continue;
			}
			currNumPrice = data.get(i).getClosePrice();
			if (i < N) {
				sum = sum + currNumPrice;
				tempAverage = sum / (i + 1);
			} else {
				sum = sum + currNumPrice - data.get(i - N).getClosePrice();
				tempAverage = sum / N;
			}
			resultList.add(NumberUtils.format(tempAverage, 2, true) + "");
		}
		return resultList;
	}

	/**
	 * Only replaces the target of later parses. A previous instance already cached stays in
	 * mCacheMap.
	 */
	public final void setNewKlineBean(KLineBean newkLineBean) {
		this.kLineBean = newkLineBean;
	}
}
