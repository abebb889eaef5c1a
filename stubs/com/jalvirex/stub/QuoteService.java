/*
 * Stand-in for the quotation server (URL_HTTP, path /quote), part of the stand-in server (see
 * StubServer). It answers each funcno from QuoteData by the rules its request implies: the fields
 * in the order asked, filtered by type/market/code/plate, sorted by sort/order, paged by
 * curPage/rowOfPage, searched by code, pinyin or name; series derived from each security's day.
 */
package com.jalvirex.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class QuoteService implements StubServer.Service {

    @Override
    public byte[] answer(String path, Map<String, String> form) throws Exception {
        QuoteData data = QuoteData.get();
        String funcno = form.get("funcno");
        if (funcno == null) {
            return QuoteData.error(-1, "缺少funcno");
        }
        switch (funcno) {
            case "20000": return quotes(data, form, false);
            case "50000": return quotes(data, form, true);
            case "20003": return book(data, form);
            case "20005": return ticks(data, form);
            case "20007": return search(data, form);
            case "20009": return kline(data, form, true);
            case "20012": return kline(data, form, false);
            case "21000": return list(data, QuoteData.ofTypes(data.securities.values(), form.get("type")), form);
            case "21100": return plateMembers(data, form);
            case "29999": return state(data);
            case "30000": return exRights(data, form);
            case "30003": return list(data, QuoteData.ofTypes(data.securities.values(), form.get("type")), form);
            case "30004": return list(data, new ArrayList<>(data.plates.values()), form);
            case "30005": return list(data, newStocks(data), form);
            case "30009": return intraday(data, form);
            case "51000": return list(data, market(data, "HK"), form);
            case "60003": return codeTableChanges(data, form);
            case "70001": return moneyFlow(data, form);
            default: return QuoteData.error(-2, "不支持的功能号" + funcno);
        }
    }

    /** 20000 (SH/SZ "MKT:CODE|...") and 50000 (HK codes "00700|..."): rows in list order. */
    private byte[] quotes(QuoteData data, Map<String, String> form, boolean hk) throws Exception {
        List<Integer> ids = QuoteData.fieldIds(form.get("field"));
        JSONArray rows = new JSONArray();
        for (String item : String.valueOf(form.get("stock_list")).split("\\|")) {
            if (item.trim().isEmpty()) {
                continue;
            }
            JSONObject s;
            if (hk) {
                s = data.securities.get(QuoteData.key("HK", item.trim()));
            } else {
                String[] mc = item.trim().split(":");
                s = mc.length == 2 ? data.securities.get(QuoteData.key(mc[0], mc[1])) : null;
            }
            if (s != null) {
                rows.put(data.row(s, ids));
            }
        }
        return QuoteData.ok(rows);
    }

    private JSONObject one(QuoteData data, String stockList) {
        String[] mc = String.valueOf(stockList).replace("|", "").split(":");
        return mc.length == 2 ? data.securities.get(QuoteData.key(mc[0], mc[1])) : null;
    }

    /**
     * 20003: one array of 27 values: 0 name, 1 code, 2 market, 3 type, 4 now, 5 volume,
     * 6-10 sell5..sell1 prices, 11-15 their volumes, 16-20 buy1..buy5 prices, 21-25 their
     * volumes, 26 previous close.
     */
    private byte[] book(QuoteData data, Map<String, String> form) throws Exception {
        JSONObject s = one(data, form.get("stock_list"));
        if (s == null) {
            return QuoteData.ok(new JSONArray());
        }
        int type = s.optInt("type");
        double[][] book = data.book(s, s.optDouble("now"), type);
        JSONArray row = new JSONArray();
        row.put(s.optString("name")).put(s.optString("code")).put(s.optString("market")).put(type)
                .put(s.optDouble("now")).put(data.field(s, 6));
        for (int i = 4; i >= 0; i--) {
            row.put(book[1][i]);
        }
        for (int i = 4; i >= 0; i--) {
            row.put((long) book[3][i]);
        }
        for (int i = 0; i < 5; i++) {
            row.put(book[0][i]);
        }
        for (int i = 0; i < 5; i++) {
            row.put((long) book[2][i]);
        }
        row.put(s.optDouble("yesterday"));
        return QuoteData.ok(new JSONArray().put(row));
    }

    /** 20005: the day's last trades, [time, price, hands, mark, previous close (first row)]. */
    private byte[] ticks(QuoteData data, Map<String, String> form) throws Exception {
        JSONObject s = data.find(form.get("market"), form.get("stock_code"));
        JSONArray rows = new JSONArray();
        if (s != null) {
            List<double[]> days = data.dayCandles(s, 1);
            List<Object[]> ticks = data.ticks(data.minutes(days.get(0), s.optInt("type")), 20);
            for (int i = 0; i < ticks.size(); i++) {
                JSONArray row = new JSONArray();
                for (Object v : ticks.get(i)) {
                    row.put(v);
                }
                if (i == 0) {
                    row.put(s.optDouble("yesterday"));
                }
                rows.put(row);
            }
        }
        return QuoteData.ok(rows);
    }

    /** 20007: code prefix, pinyin prefix or name part; type filter; at most count rows. */
    private byte[] search(QuoteData data, Map<String, String> form) throws Exception {
        String q = String.valueOf(form.get("q")).trim().toUpperCase(Locale.ROOT);
        int count = QuoteData.parseInt(form.get("count"), 20);
        List<Integer> ids = QuoteData.fieldIds(form.get("field"));
        JSONArray rows = new JSONArray();
        if (q.isEmpty()) {
            return QuoteData.ok(rows);
        }
        for (JSONObject s : QuoteData.ofTypes(data.securities.values(), form.get("type"))) {
            if (rows.length() >= count) {
                break;
            }
            if (s.optString("code").startsWith(q) || s.optString("py").toUpperCase(Locale.ROOT).startsWith(q)
                    || s.optString("name").toUpperCase(Locale.ROOT).contains(q)) {
                rows.put(data.row(s, ids));
            }
        }
        return QuoteData.ok(rows);
    }

    /** Price scale of the K-line rows, as the client divides them back. */
    private static double priceScale(int type) {
        if (type == 6 || type == 14) {
            return 0.1;
        }
        if (type == 3 || type == 4 || type == 11 || type == 12 || type == 19 || type == 20) {
            return 1000;
        }
        return 100;
    }

    /**
     * 20009 (type day|week|month) and 20012 (minute candles: type "5" = 15 minutes): the last
     * count candles, [date, open, high, close, low, volume, 0, ma5, ma10, ma20, ma60], prices and
     * averages scaled as integers. "same" is "false" when the newest candle is one the client
     * has not got yet (its Lastcount is below the candles now available).
     */
    private byte[] kline(QuoteData data, Map<String, String> form, boolean daily) throws Exception {
        JSONObject s = data.find(form.get("market"), form.get("stock_code"));
        int count = QuoteData.parseInt(form.get("count"), 60);
        JSONObject reply = new JSONObject();
        reply.put("errorNo", 0);
        reply.put("errorInfo", "");
        JSONArray rows = new JSONArray();
        if (s == null) {
            reply.put("results", rows);
            reply.put("same", "true");
            return reply.toString().getBytes("UTF-8");
        }
        int type = s.optInt("type");
        List<double[]> candles;
        String period = String.valueOf(form.get("type"));
        if (daily) {
            List<double[]> days = data.dayCandles(s, 400);
            candles = "day".equals(period) ? days : QuoteData.group(days, period);
        } else {
            candles = minuteCandles(data, s, QuoteData.parseInt(period, 5) == 5 ? 15 : QuoteData.parseInt(period, 15));
        }
        double scale = priceScale(type);
        int from = Math.max(0, candles.size() - count);
        // Lastcount newest bars are already on the chart (paging back): only the older ones come
        int end = Math.max(0, candles.size() - QuoteData.parseInt(form.get("Lastcount"), 0));
        for (int i = from; i < end; i++) {
            double[] c = candles.get(i);
            JSONArray row = new JSONArray();
            row.put(daily ? String.valueOf((long) c[0]) : String.valueOf((long) c[0]));
            for (int col : new int[]{1, 2, 3, 4}) {
                row.put(Math.round(c[col] * scale));
            }
            row.put((long) c[5]);
            row.put(0);
            for (int n : new int[]{5, 10, 20, 60}) {
                // the newest bar's MAs leave out its own close: the detail charts add the live close / n
                double ma = QuoteData.ma(candles, i, n) - (i == candles.size() - 1 ? c[3] / n : 0);
                row.put(String.valueOf(Math.round(ma * scale)));
            }
            rows.put(row);
        }
        int lastCount = QuoteData.parseInt(form.get("Lastcount"), 0);
        reply.put("results", rows);
        reply.put("same", lastCount > 0 && lastCount >= rows.length() ? "true" : "false");
        return reply.toString().getBytes("UTF-8");
    }

    /** Candles of n minutes over the last five days, dated yyyyMMddHHmm at their end. */
    private List<double[]> minuteCandles(QuoteData data, JSONObject s, int n) {
        List<double[]> out = new ArrayList<>();
        for (double[] day : data.dayCandles(s, 5)) {
            List<double[]> minutes = data.minutes(day, s.optInt("type"));
            double[] candle = null;
            for (int i = 1; i < minutes.size(); i++) {
                double[] m = minutes.get(i);
                if (candle == null) {
                    candle = new double[]{0, minutes.get(i - 1)[1], m[1], m[1], m[1], 0};
                }
                candle[2] = Math.max(candle[2], m[1]);
                candle[4] = Math.min(candle[4], m[1]);
                candle[3] = m[1];
                candle[5] += m[3] * QuoteData.lot(s.optInt("type"));
                if (i % n == 0 || i == minutes.size() - 1) {
                    int minute = (int) m[0];
                    candle[0] = Double.parseDouble(((long) day[0]) + QuoteData.hhmm(minute).replace(":", ""));
                    out.add(candle);
                    candle = null;
                }
            }
        }
        return out;
    }

    /** 21000/30003/30004/30005/51000: the given rows in the field order, sorted and paged. */
    private byte[] list(QuoteData data, List<JSONObject> list, Map<String, String> form) throws Exception {
        List<Integer> ids = QuoteData.fieldIds(form.get("field"));
        List<JSONObject> sorted = data.sort(list, QuoteData.parseInt(form.get("sort"), 1), form.get("order"));
        JSONArray rows = new JSONArray();
        for (JSONObject s : QuoteData.page(sorted, form.get("curPage"), form.get("rowOfPage"))) {
            rows.put(data.row(s, ids));
        }
        return QuoteData.ok(rows);
    }

    /** 21100: the members of plate bk_code, of the asked types. */
    private byte[] plateMembers(QuoteData data, Map<String, String> form) throws Exception {
        JSONObject plate = data.plates.get(form.get("bk_code"));
        List<JSONObject> members = plate == null ? new ArrayList<JSONObject>() : data.members(plate);
        return list(data, QuoteData.ofTypes(members, form.get("type")), form);
    }

    private List<JSONObject> newStocks(QuoteData data) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject s : data.securities.values()) {
            if (s.has("firstOpen")) {
                list.add(s);
            }
        }
        return list;
    }

    private List<JSONObject> market(QuoteData data, String market) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject s : data.securities.values()) {
            if (market.equals(s.optString("market"))) {
                list.add(s);
            }
        }
        return list;
    }

    /** 29999: [number of securities, quotation time, trade time]. */
    private byte[] state(QuoteData data) throws Exception {
        String time = new SimpleDateFormat("HH:mm:ss", Locale.ROOT).format(new Date());
        // quntationTime is the quotation's trade date: the detail charts date today's candle with it
        return QuoteData.ok(new JSONArray().put(new JSONArray().put(data.securities.size()).put(data.tradeDate).put(time)));
    }

    /** 30000: the ex-rights of one security, oldest first. */
    private byte[] exRights(QuoteData data, Map<String, String> form) throws Exception {
        JSONArray all = data.root.optJSONArray("exRights");
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) {
            JSONObject e = all.optJSONObject(i);
            if (e.optString("code").equals(form.get("code"))
                    && e.optString("market").equalsIgnoreCase(String.valueOf(form.get("market")))) {
                list.add(e);
            }
        }
        Collections.sort(list, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return a.optString("date").compareTo(b.optString("date"));
            }
        });
        JSONArray rows = new JSONArray();
        for (JSONObject e : list) {
            rows.put(new JSONArray().put(e.optString("market")).put(e.optString("code")).put(e.optString("date"))
                    .put(e.optDouble("donateShares")).put(e.optInt("rationedShares"))
                    .put(e.optDouble("sharePrice")).put(e.optDouble("dividend")));
        }
        return QuoteData.ok(rows);
    }

    /**
     * 30009: today's (dayitems 1) or the last five days' minutes, [date, prevClose, minute, price, avg, hands],
     * over the security's session (HK to 16:00).
     */
    private byte[] intraday(QuoteData data, Map<String, String> form) throws Exception {
        JSONObject s = data.find(form.get("market"), form.get("stock_code"));
        JSONArray rows = new JSONArray();
        if (s != null && s.optInt("suspended", 0) == 0) {
            int days = "5".equals(form.get("dayitems")) ? 5 : 1;
            for (double[] day : data.dayCandles(s, days)) {
                List<double[]> minutes = data.minutes(day, s.optInt("type"));
                int span = minutes.size() - 1;
                long hands = 0;
                for (int i = 0; i < minutes.size(); i++) {
                    double[] m = minutes.get(i);
                    hands += (long) m[3];
                    // five days come as 60 points a day (every 4 minutes, HK 5.5, 300 in all), as the charts lay them out
                    if (days == 1 || i * 60 / span > (i - 1) * 60 / span) {
                        rows.put(new JSONArray().put(String.valueOf((long) day[0])).put(day[6]).put((int) m[0])
                                .put(m[1]).put(m[2]).put(hands));
                        hands = 0;
                    }
                }
            }
        }
        return QuoteData.ok(rows);
    }

    /**
     * 60003: the code-table changes since startDate, [abbreviation, name, market, type, date,
     * code, updateType (0 delete, 1 update, 2 insert)].
     */
    private byte[] codeTableChanges(QuoteData data, Map<String, String> form) throws Exception {
        String since = String.valueOf(form.get("startDate"));
        JSONArray changes = data.root.optJSONArray("codeTableChanges");
        JSONArray rows = new JSONArray();
        for (int i = 0; i < changes.length(); i++) {
            JSONObject c = changes.optJSONObject(i);
            if (c.optString("date").compareTo(since) < 0) {
                continue;
            }
            JSONObject s = data.securities.get(QuoteData.key(c.optString("market"), c.optString("code")));
            JSONObject from = s != null ? s : c;
            rows.put(new JSONArray().put(from.optString("py")).put(from.optString("name")).put(c.optString("market"))
                    .put(from.optInt("type")).put(c.optString("date")).put(c.optString("code")).put(c.optInt("updateType")));
        }
        return QuoteData.ok(rows);
    }

    /**
     * 70001: money flow of the A shares; ioType 1 inflow (net flow above 0) / 0 outflow (below 0),
     * sortType 0 largest amount first / 1 smallest first; rows are objects, flow in 10k yuan.
     */
    private byte[] moneyFlow(QuoteData data, Map<String, String> form) throws Exception {
        final boolean inflow = "1".equals(form.get("ioType"));
        final boolean ascending = "1".equals(form.get("sortType"));
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject s : data.securities.values()) {
            double flow = s.optDouble("netFlow", 0);
            if (s.has("netFlow") && (inflow ? flow > 0 : flow < 0)) {
                list.add(s);
            }
        }
        Collections.sort(list, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                int c = Double.compare(Math.abs(a.optDouble("netFlow")), Math.abs(b.optDouble("netFlow")));
                return ascending ? c : -c;
            }
        });
        JSONArray rows = new JSONArray();
        for (JSONObject s : QuoteData.page(list, form.get("curpage"), form.get("rowofpage"))) {
            JSONObject row = new JSONObject();
            row.put("stockname", s.optString("name"));
            row.put("stockcode", s.optString("code"));
            row.put("market", s.optString("market"));
            row.put("stktype", s.optInt("type"));
            row.put("now", s.optDouble("now"));
            row.put("up", data.field(s, 3));
            row.put("net_money_flow", s.optDouble("netFlow"));
            rows.put(row);
        }
        return QuoteData.ok(rows);
    }
}
