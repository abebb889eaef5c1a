/*
 * Stand-in for the options server (URL_NDO_HTTP, path /ndo), part of the stand-in server (see
 * StubServer). It answers each funcno from the option underlyings and contracts of
 * stubs/data/quote.json (QuoteData): underlyings by type, contracts by underlying, month and
 * call/put, expiry months, a contract's quote panel by the NDO field ids, its order book, ticks,
 * intraday minutes and candles (derived from its day like the stock series).
 */
package com.jalvirex.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class NdoService implements StubServer.Service {

    /** Contract type code used for the quote scale of contracts. */
    private static final int CONTRACT_TYPE = -3;

    @Override
    public byte[] answer(String path, Map<String, String> form) throws Exception {
        QuoteData data = QuoteData.get();
        String funcno = String.valueOf(form.get("funcno"));
        switch (funcno) {
            case "60001": return underlyings(data, form);
            case "60002": return contracts(data, form);
            case "60003": return panel(data, form);
            case "60004": return ticks(data, form);
            case "60005": return book(data, form);
            case "60006": return intraday(data, form);
            case "60008": return kline(data, form);
            case "60009": return months(data, form);
            default: return QuoteData.error(-2, "不支持的功能号" + funcno);
        }
    }

    /** An underlying's option category: 60 stock-like, 61 fund-like. */
    private static int category(JSONObject s) {
        int type = s.optInt("type");
        return type == 3 || type == 4 || type == 11 || type == 12 || type == 19 || type == 20 ? 61 : 60;
    }

    /** 60001: the underlyings of the asked categories ("60:61"), sorted and paged. */
    private byte[] underlyings(QuoteData data, Map<String, String> form) throws Exception {
        List<Integer> wanted = QuoteData.fieldIds(form.get("type"));
        JSONArray keys = data.root.optJSONObject("options").optJSONArray("underlyings");
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < keys.length(); i++) {
            JSONObject s = data.securities.get(keys.optString(i));
            if (s != null && (wanted.isEmpty() || wanted.contains(category(s)))) {
                list.add(s);
            }
        }
        List<Integer> ids = QuoteData.fieldIds(form.get("field"));
        JSONArray rows = new JSONArray();
        List<JSONObject> sorted = data.sort(list, QuoteData.parseInt(form.get("sort"), 1), form.get("order"));
        for (JSONObject s : QuoteData.page(sorted, form.get("curPage"), form.get("rowOfPage"))) {
            rows.put(data.row(s, ids));
        }
        return QuoteData.ok(rows);
    }

    private List<JSONObject> contractsOf(QuoteData data, String market, String code) {
        List<JSONObject> list = new ArrayList<>();
        String underlying = QuoteData.key(String.valueOf(market), String.valueOf(code));
        for (JSONObject c : data.contracts.values()) {
            if (c.optString("underlying").equals(underlying)) {
                list.add(c);
            }
        }
        return list;
    }

    /** 60002: [code, strike, now, change, change ratio, name] of one month and call ("1") or put ("0"). */
    private byte[] contracts(QuoteData data, Map<String, String> form) throws Exception {
        JSONArray rows = new JSONArray();
        for (JSONObject c : contractsOf(data, form.get("market"), form.get("stock_code"))) {
            if (c.optString("month").equals(form.get("deadlineMonth")) && c.optString("ispc").equals(form.get("ispc"))) {
                rows.put(new JSONArray().put(c.optString("code")).put(c.optDouble("strike")).put(c.optDouble("now"))
                        .put(field(data, c, 3)).put(field(data, c, 1)).put(c.optString("name")));
            }
        }
        return QuoteData.ok(rows);
    }

    /** 60009: the expiry months of an underlying, [month, days to expiry]. */
    private byte[] months(QuoteData data, Map<String, String> form) throws Exception {
        Map<String, Long> months = new LinkedHashMap<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
        long today = format.parse(data.tradeDate).getTime();
        for (JSONObject c : contractsOf(data, form.get("market"), form.get("stock_code"))) {
            long days = (format.parse(c.optString("expire")).getTime() - today) / 86400000L;
            months.put(c.optString("month"), days);
        }
        JSONArray rows = new JSONArray();
        for (Map.Entry<String, Long> m : months.entrySet()) {
            rows.put(new JSONArray().put(m.getKey()).put(String.valueOf(m.getValue())));
        }
        return QuoteData.ok(rows);
    }

    /**
     * A contract's value for an NDO field id: 34 code, 39 name, 1/2/3 ratio/now/change, 9 open,
     * 12 previous close, 40 intrinsic value, 36 clearing price, 37 expiry date, 41 call/put,
     * 42 unit, 43 status, 19/18 outer/inner volume, 17 average, 10/11 high/low, 25 last volume,
     * 6 volume, 14 amount, 44 open interest, 45 its change, 46 days left.
     */
    private Object field(QuoteData data, JSONObject c, int id) throws Exception {
        double now = c.optDouble("now");
        double yesterday = c.optDouble("yesterday");
        long volume = c.optLong("volume");
        JSONObject underlying = data.securities.get(c.optString("underlying"));
        boolean call = "1".equals(c.optString("ispc"));
        switch (id) {
            case 1: return QuoteData.round(yesterday == 0 ? 0 : (now - yesterday) / yesterday, 6);
            case 2: return now;
            case 3: return QuoteData.round(now - yesterday, 4);
            case 6: return volume;
            case 9: return c.optDouble("open");
            case 10: return c.optDouble("high");
            case 11: return c.optDouble("low");
            case 12: return yesterday;
            case 14: return c.optDouble("amount");
            case 17: { // the day's average as its minutes have it, which the chart's live point continues
                List<double[]> today = minutes(data, c);
                return today.get(today.size() - 1)[2];
            }
            case 18: return volume * 47 / 100;
            case 19: return volume - volume * 47 / 100;
            case 24:
            case 34: return c.optString("code");
            case 25: return volume / QuoteData.MINUTES_PER_DAY;
            case 36: return c.optDouble("clearing");
            case 37: return c.optString("expire");
            case 39: return c.optString("name");
            case 40: {
                double price = underlying == null ? 0 : underlying.optDouble("now");
                return QuoteData.round(Math.max(0, call ? price - c.optDouble("strike") : c.optDouble("strike") - price), 4);
            }
            case 41: return call ? "认购" : "认沽";
            case 42: return String.valueOf(c.optInt("unit"));
            case 43: return "交易";
            case 44: return c.optLong("position");
            case 45: return c.optLong("position") - c.optLong("yesterdayPosition");
            case 46: {
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
                return (format.parse(c.optString("expire")).getTime() - format.parse(data.tradeDate).getTime()) / 86400000L;
            }
            default: return 0;
        }
    }

    /** 60003: one row of the contract SecurityID in the field order asked. */
    private byte[] panel(QuoteData data, Map<String, String> form) throws Exception {
        JSONObject c = data.contracts.get(form.get("SecurityID"));
        JSONArray rows = new JSONArray();
        if (c != null) {
            JSONArray row = new JSONArray();
            for (int id : QuoteData.fieldIds(form.get("field"))) {
                row.put(field(data, c, id));
            }
            rows.put(row);
        }
        return QuoteData.ok(rows);
    }

    /** The contract's day as a candle [date, open, high, close, low, volume, prevClose]. */
    private double[] day(QuoteData data, JSONObject c) {
        return new double[]{Double.parseDouble(data.tradeDate), c.optDouble("open"), c.optDouble("high"),
                c.optDouble("now"), c.optDouble("low"), c.optLong("volume"), c.optDouble("yesterday")};
    }

    /** 60004: the last trades, [time, price, volume, mark, previous close (first row)]. */
    private byte[] ticks(QuoteData data, Map<String, String> form) throws Exception {
        JSONObject c = data.contracts.get(form.get("SecurityID"));
        JSONArray rows = new JSONArray();
        if (c != null) {
            List<Object[]> ticks = data.ticks(minutes(data, c), 20);
            for (int i = 0; i < ticks.size(); i++) {
                JSONArray row = new JSONArray();
                for (Object v : ticks.get(i)) {
                    row.put(v);
                }
                if (i == 0) {
                    row.put(c.optDouble("yesterday"));
                }
                rows.put(row);
            }
        }
        return QuoteData.ok(rows);
    }

    private List<double[]> minutes(QuoteData data, JSONObject c) {
        // volumes of contracts are in contracts already: scale by the stock lot so minutes() keeps them
        double[] day = day(data, c);
        day[5] = day[5] * QuoteData.lot(CONTRACT_TYPE);
        return data.minutes(day, CONTRACT_TYPE);
    }

    /**
     * 60005: one array: 0 now, 1-5 buy1..buy5 prices, 6-10 sell1..sell5 prices, 11-15 buy1..buy5
     * volumes, 16-20 sell1..sell5 volumes, 21 previous close.
     */
    private byte[] book(QuoteData data, Map<String, String> form) throws Exception {
        JSONObject c = data.contracts.get(form.get("SecurityID"));
        if (c == null) {
            return QuoteData.ok(new JSONArray());
        }
        double[][] book = data.book(c, c.optDouble("now"), CONTRACT_TYPE);
        JSONArray row = new JSONArray().put(c.optDouble("now"));
        for (int i = 0; i < 5; i++) {
            row.put(book[0][i]);
        }
        for (int i = 0; i < 5; i++) {
            row.put(book[1][i]);
        }
        for (int i = 0; i < 5; i++) {
            row.put((long) book[2][i]);
        }
        for (int i = 0; i < 5; i++) {
            row.put((long) book[3][i]);
        }
        row.put(c.optDouble("yesterday"));
        return QuoteData.ok(new JSONArray().put(row));
    }

    /** 60006: today's minutes, [time HH:mm, price, average, volume, previous close]. */
    private byte[] intraday(QuoteData data, Map<String, String> form) throws Exception {
        JSONObject c = data.contracts.get(form.get("SecurityID"));
        JSONArray rows = new JSONArray();
        if (c != null) {
            for (double[] m : minutes(data, c)) {
                rows.put(new JSONArray().put(QuoteData.hhmm((int) m[0])).put(m[1]).put(m[2]).put((long) m[3])
                        .put(c.optDouble("yesterday")));
            }
        }
        return QuoteData.ok(rows);
    }

    /**
     * 60008: day/week/month candles of the contract since it was listed (40 trading days), plain
     * prices: [date, open, high, close, low, volume, 0, ma5, ma10, ma20]; same as 20009.
     */
    private byte[] kline(QuoteData data, Map<String, String> form) throws Exception {
        JSONObject c = data.contracts.get(form.get("SecurityID"));
        JSONObject reply = new JSONObject();
        reply.put("errorNo", 0);
        reply.put("errorInfo", "");
        JSONArray rows = new JSONArray();
        if (c != null) {
            JSONObject asSecurity = new JSONObject(c.toString());
            asSecurity.put("type", CONTRACT_TYPE);
            List<double[]> days = data.dayCandles(asSecurity, 40);
            String period = String.valueOf(form.get("type"));
            List<double[]> candles = "day".equals(period) ? days : QuoteData.group(days, period);
            int count = QuoteData.parseInt(form.get("count"), 60);
            for (int i = Math.max(0, candles.size() - count); i < candles.size(); i++) {
                double[] k = candles.get(i);
                JSONArray row = new JSONArray().put(String.valueOf((long) k[0]));
                for (int col : new int[]{1, 2, 3, 4}) {
                    row.put(k[col]);
                }
                row.put((long) k[5]).put(0);
                for (int n : new int[]{5, 10, 20}) {
                    // the newest bar's MAs leave out its own close: the contract chart adds the live close / n
                    double ma = QuoteData.ma(candles, i, n) - (i == candles.size() - 1 ? k[3] / n : 0);
                    row.put(String.valueOf(QuoteData.round(ma, 4)));
                }
                rows.put(row);
            }
        }
        reply.put("results", rows);
        reply.put("same", "false");
        return reply.toString().getBytes("UTF-8");
    }
}
