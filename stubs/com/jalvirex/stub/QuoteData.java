/*
 * Stand-in data for the quotation services (part of the stand-in server, see StubServer): the
 * securities, plates, ex-rights, code-table changes and option contracts of stubs/data/quote.json,
 * and what follows from them: field values by FieldType id, sorting, paging and type filters, and
 * the price series (intraday minutes, day/week/month and 15-minute candles, order book, ticks),
 * which are derived deterministically from each security's day (open, high, low, now, volume), so
 * the same request always gets the same answer and the series agree with the quote.
 */
package com.jalvirex.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class QuoteData {

    /** Minutes of a trading day: 9:30-11:30 and 13:00-15:00, 241 points. */
    public static final int MINUTES_PER_DAY = 241;

    /** Minutes from a day's first point to its last: 240, or 330 for HK (9:30-12:00, 13:00-16:00). */
    public static int span(int type) {
        return type == -2 ? 330 : MINUTES_PER_DAY - 1;
    }

    private static QuoteData sInstance;

    public final JSONObject root;
    public final String tradeDate;
    public final String tradeTime;
    /** "MKT:CODE" -> security */
    public final Map<String, JSONObject> securities = new LinkedHashMap<>();
    public final Map<String, JSONObject> plates = new LinkedHashMap<>();
    public final Map<String, JSONObject> contracts = new LinkedHashMap<>();

    public static synchronized QuoteData get() throws Exception {
        if (sInstance == null) {
            sInstance = new QuoteData(new JSONObject(StubServer.data("quote.json")));
        }
        return sInstance;
    }

    QuoteData(JSONObject root) {
        this.root = root;
        tradeDate = root.optString("tradeDate");
        tradeTime = root.optString("tradeTime");
        JSONArray list = root.optJSONArray("securities");
        for (int i = 0; i < list.length(); i++) {
            JSONObject s = list.optJSONObject(i);
            securities.put(key(s.optString("market"), s.optString("code")), s);
        }
        list = root.optJSONArray("plates");
        for (int i = 0; i < list.length(); i++) {
            plates.put(list.optJSONObject(i).optString("code"), list.optJSONObject(i));
        }
        list = root.optJSONObject("options").optJSONArray("contracts");
        for (int i = 0; i < list.length(); i++) {
            contracts.put(list.optJSONObject(i).optString("code"), list.optJSONObject(i));
        }
    }

    public static String key(String market, String code) {
        return market.toUpperCase(Locale.ROOT) + ":" + code;
    }

    /** The security named "MKT:CODE", or by code alone when the market is empty. */
    public JSONObject find(String market, String code) {
        if (market != null && market.length() > 0) {
            return securities.get(key(market, code));
        }
        for (JSONObject s : securities.values()) {
            if (s.optString("code").equals(code)) {
                return s;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ fields

    /** Field ids of "a:b:c" (empty ids skipped). */
    public static List<Integer> fieldIds(String field) {
        List<Integer> ids = new ArrayList<>();
        if (field != null) {
            for (String id : field.split(":")) {
                if (id.trim().length() > 0) {
                    ids.add(Integer.parseInt(id.trim()));
                }
            }
        }
        return ids;
    }

    /** One row of a security (or plate) in the order of the field ids. */
    public JSONArray row(JSONObject s, List<Integer> ids) {
        JSONArray row = new JSONArray();
        for (int id : ids) {
            row.put(field(s, id));
        }
        return row;
    }

    /** The value of one FieldType id for a security or a plate. */
    public Object field(JSONObject s, int id) {
        if (s.has("members")) {
            return plateField(s, id);
        }
        double yesterday = s.optDouble("yesterday");
        double now = s.optDouble("now");
        long volume = s.optLong("volume");
        int type = s.optInt("type");
        double tick = tick(type);
        switch (id) {
            case 1: return round(yesterday == 0 ? 0 : (now - yesterday) / yesterday, 6);
            case 2: return now;
            case 3: return round(now - yesterday, decimals(type));
            case 4: return round(now - tick, decimals(type));
            case 5: return round(now + tick, decimals(type));
            case 6: return volume / lot(type);
            case 8: return s.optDouble("hsl", 0);
            case 9: return s.optDouble("open");
            case 10: return s.optDouble("high");
            case 11: return s.optDouble("low");
            case 12: return yesterday;
            case 13: return s.optDouble("eps", 0) == 0 ? 0 : round(now / s.optDouble("eps"), 2); // 市盈率
            case 14: return s.optDouble("amount");
            case 15: { // 量比: the day's volume against the average of the five days before
                List<double[]> days = dayCandles(s, 6);
                double before = 0;
                for (int i = 0; i < 5; i++) {
                    before += days.get(i)[5];
                }
                return round(before == 0 ? 0 : volume * 5 / before, 2);
            }
            case 16: return round(yesterday == 0 ? 0 : (s.optDouble("high") - s.optDouble("low")) / yesterday, 6);
            case 17: { // 均价: the day's average as the intraday chart has it, which the live point continues
                List<double[]> today = minutes(dayCandles(s, 1).get(0), type);
                return today.get(today.size() - 1)[2];
            }
            case 18: return volume / lot(type) * 48 / 100;
            case 19: return volume / lot(type) - volume / lot(type) * 48 / 100;
            case 21: return type;
            case 22: return s.optString("name");
            case 23: return s.optString("market");
            case 24: return s.optString("code");
            case 25: { // 现手: hands of the last trade; the detail charts add it as the newest volume bar
                List<double[]> today = minutes(dayCandles(s, 1).get(0), type);
                return (long) today.get(today.size() - 1)[3];
            }
            case 27: return Math.round(s.optLong("ltg") * now); // 流通市值
            case 28: return s.optString("py");
            case 31: return Math.round(s.optLong("zgb") * now); // 总市值
            case 40: return s.optDouble("firstOpen", s.optDouble("open"));
            case 41: return 100;
            case 45: return round(yesterday * 1.1, decimals(type));
            case 46: return round(yesterday * 0.9, decimals(type));
            case 47: return s.optLong("ltg"); // 流通股本
            case 48: return s.optInt("suspended", 0);
            case 49: return s.optLong("zgb");
            case 50: // an index's rising (50), flat (51) and falling (52) A shares of its market
            case 51:
            case 52: {
                int n = 0;
                for (JSONObject m : ofTypes(securities.values(), "0:2:9:18")) {
                    double change = m.optDouble("now") - m.optDouble("yesterday");
                    n += m.optString("market").equals(s.optString("market")) && Math.signum(change) == 51 - id ? 1 : 0;
                }
                return n;
            }
            default: return 0;
        }
    }

    /** Plate fields: averages over the members; 38-41 describe the member that rose most (41 its change). */
    private Object plateField(JSONObject plate, int id) {
        List<JSONObject> members = members(plate);
        JSONObject leader = null;
        double sum = 0;
        for (JSONObject m : members) {
            double up = ((Number) field(m, 1)).doubleValue();
            sum += up;
            if (leader == null || up > ((Number) field(leader, 1)).doubleValue()) {
                leader = m;
            }
        }
        switch (id) {
            case 1: return round(members.isEmpty() ? 0 : sum / members.size(), 6);
            case 21: return plate.optInt("type");
            case 22: return plate.optString("name");
            case 23: return "";
            case 24: return plate.optString("code");
            case 38: return leader == null ? "" : leader.optString("name");
            case 39: return leader == null ? 0 : field(leader, 1);
            case 40: return leader == null ? 0 : leader.optDouble("now");
            case 41: return leader == null ? 0 : field(leader, 3);
            default: return 0;
        }
    }

    public List<JSONObject> members(JSONObject plate) {
        List<JSONObject> list = new ArrayList<>();
        JSONArray keys = plate.optJSONArray("members");
        for (int i = 0; i < keys.length(); i++) {
            JSONObject s = securities.get(keys.optString(i));
            if (s != null) {
                list.add(s);
            }
        }
        return list;
    }

    /** Keeps the securities whose type is one of "t1:t2:..." (all when types is empty). */
    public static List<JSONObject> ofTypes(Iterable<JSONObject> list, String types) {
        Set<Integer> wanted = new HashSet<>(fieldIds(types));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject s : list) {
            if (wanted.isEmpty() || wanted.contains(s.optInt("type"))) {
                out.add(s);
            }
        }
        return out;
    }

    /** Sorted by a field id, order 0 descending / 1 ascending; ties by code. */
    public List<JSONObject> sort(List<JSONObject> list, final int sortField, String order) {
        final boolean asc = "1".equals(order);
        List<JSONObject> sorted = new ArrayList<>(list);
        Collections.sort(sorted, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                Object va = field(a, sortField);
                Object vb = field(b, sortField);
                int c = va instanceof Number && vb instanceof Number
                        ? Double.compare(((Number) va).doubleValue(), ((Number) vb).doubleValue())
                        : String.valueOf(va).compareTo(String.valueOf(vb));
                if (c == 0) {
                    return a.optString("code").compareTo(b.optString("code"));
                }
                return asc ? c : -c;
            }
        });
        return sorted;
    }

    /** Page curPage (from 1) of rowOfPage rows; defaults page 1 of 20. */
    public static <T> List<T> page(List<T> list, String curPage, String rowOfPage) {
        int page = parseInt(curPage, 1);
        int rows = parseInt(rowOfPage, 20);
        int from = Math.max(0, (page - 1) * rows);
        if (from >= list.size() || rows <= 0) {
            return new ArrayList<>();
        }
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + rows)));
    }

    // ------------------------------------------------------------------ series

    /** Daily candles ending with the trade date: [date, open, high, close, low, volume(shares)]. */
    public List<double[]> dayCandles(JSONObject s, int days) {
        List<String> dates = tradingDays(days);
        Random random = new Random(s.optString("code").hashCode());
        double[][] candles = new double[days][];
        double close = s.optDouble("now");
        double open = s.optDouble("open");
        double high = s.optDouble("high");
        double low = s.optDouble("low");
        long volume = s.optLong("volume");
        double prevClose = s.optDouble("yesterday");
        int decimals = decimals(s.optInt("type"));
        for (int i = days - 1; i >= 0; i--) {
            candles[i] = new double[]{Double.parseDouble(dates.get(i)), open, high, close, low, volume, prevClose};
            // the day before: it closed at this day's previous close
            close = prevClose;
            double change = (random.nextDouble() - 0.5) * 0.04;
            prevClose = round(close / (1 + change), decimals);
            open = round(prevClose * (1 + (random.nextDouble() - 0.5) * 0.01), decimals);
            high = round(Math.max(open, close) * (1 + random.nextDouble() * 0.01), decimals);
            low = round(Math.min(open, close) * (1 - random.nextDouble() * 0.01), decimals);
            volume = Math.max(0, (long) (s.optLong("volume") * (0.6 + random.nextDouble() * 0.8)));
            if (s.optInt("suspended", 0) == 1) {
                volume = (long) (1000000 * (0.6 + random.nextDouble()));
            }
        }
        List<double[]> list = new ArrayList<>();
        Collections.addAll(list, candles);
        return list;
    }

    /** Candles grouped by week ("week") or month ("month"), each dated by its last day. */
    public static List<double[]> group(List<double[]> days, String period) {
        List<double[]> out = new ArrayList<>();
        double[] current = null;
        String currentKey = null;
        for (double[] d : days) {
            String date = String.valueOf((long) d[0]);
            String key = "month".equals(period) ? date.substring(0, 6) : weekKey(date);
            if (!key.equals(currentKey)) {
                current = d.clone();
                out.add(current);
                currentKey = key;
            } else {
                current[0] = d[0];
                current[2] = Math.max(current[2], d[2]);
                current[3] = d[3];
                current[4] = Math.min(current[4], d[4]);
                current[5] += d[5];
            }
        }
        return out;
    }

    /**
     * One day's minutes for a candle [date, open, high, close, low, volume, prevClose]: rows
     * [minuteOfDay, price, average, volume(hands)], going open -> high/low -> low/high -> close.
     */
    public List<double[]> minutes(double[] candle, int type) {
        double open = candle[1];
        double high = candle[2];
        double close = candle[3];
        double low = candle[4];
        long volume = (long) candle[5];
        boolean up = close >= open;
        double[] knots = up ? new double[]{open, low, high, close} : new double[]{open, high, low, close};
        Random random = new Random((long) candle[0]);
        int decimals = decimals(type);
        List<double[]> rows = new ArrayList<>();
        double amount = 0;
        long totalHands = 0;
        double lot = lot(type);
        int span = span(type);
        for (int i = 0; i <= span; i++) {
            double t = i / (double) span * 3;
            int seg = Math.min(2, (int) t);
            double price = knots[seg] + (knots[seg + 1] - knots[seg]) * (t - seg);
            if (i > 0 && i < span) {
                price += (random.nextDouble() - 0.5) * (high - low) * 0.1;
            }
            price = round(Math.max(low, Math.min(high, price)), decimals);
            // U-shaped volume over the day
            double weight = 1 + 2 * Math.pow((i - span / 2) / (span / 2.0), 2);
            long hands = (long) (volume / lot / (span + 1) / 1.67 * weight);
            totalHands += hands;
            amount += hands * price;
            double average = totalHands == 0 ? price : round(amount / totalHands, decimals + 1);
            rows.add(new double[]{minuteOfDay(i, type), price, average, hands});
        }
        return rows;
    }

    /** Minute index 0..span -> minutes since midnight (9:30 is 570, 13:00 is 780). */
    public static int minuteOfDay(int index, int type) {
        int morning = type == -2 ? 150 : 120;
        return index <= morning ? 570 + index : 780 + (index - morning);
    }

    public static String hhmm(int minuteOfDay) {
        return String.format(Locale.ROOT, "%02d:%02d", minuteOfDay / 60, minuteOfDay % 60);
    }

    /** Five levels each side around a price: [buy1..5 prices], [sell1..5], [buy vols], [sell vols]. */
    public double[][] book(JSONObject s, double price, int type) {
        double tick = tick(type);
        int decimals = decimals(type);
        Random random = new Random(s.optString("code").hashCode() * 31L);
        double[][] book = new double[4][5];
        for (int i = 0; i < 5; i++) {
            book[0][i] = round(price - tick * (i + 1), decimals);
            book[1][i] = round(price + tick * i, decimals);
            book[2][i] = 10 + random.nextInt(2000);
            book[3][i] = 10 + random.nextInt(2000);
        }
        return book;
    }

    /** Trades from the last minutes of the day: [minute of day, price, hands, mark(1 buy/2 sell)]. */
    public List<Object[]> ticks(List<double[]> minutes, int count) {
        List<Object[]> ticks = new ArrayList<>();
        int from = Math.max(0, minutes.size() - count);
        for (int i = from; i < minutes.size(); i++) {
            double[] m = minutes.get(i);
            double previous = i == 0 ? m[1] : minutes.get(i - 1)[1];
            // minutes since midnight, as text: the tick list (DealDetailsAdapter) reads it so
            String time = String.valueOf((int) m[0]);
            ticks.add(new Object[]{time, m[1], (long) m[3], m[1] >= previous ? 1 : 2});
        }
        return ticks;
    }

    /** The last n weekdays up to and including the trade date, oldest first. */
    public List<String> tradingDays(int n) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(format.parse(tradeDate));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        List<String> days = new ArrayList<>();
        while (days.size() < n) {
            int dow = c.get(Calendar.DAY_OF_WEEK);
            if (dow != Calendar.SATURDAY && dow != Calendar.SUNDAY) {
                days.add(0, format.format(c.getTime()));
            }
            c.add(Calendar.DAY_OF_MONTH, -1);
        }
        return days;
    }

    private static String weekKey(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
        Calendar c = Calendar.getInstance();
        c.setFirstDayOfWeek(Calendar.MONDAY);
        try {
            c.setTime(format.parse(date));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return c.get(Calendar.YEAR) + "-" + c.get(Calendar.WEEK_OF_YEAR);
    }

    /** Moving average of the closes (column 3) over n candles ending at index i. */
    public static double ma(List<double[]> candles, int i, int n) {
        int from = Math.max(0, i - n + 1);
        double sum = 0;
        for (int j = from; j <= i; j++) {
            sum += candles.get(j)[3];
        }
        return sum / (i - from + 1);
    }

    // ------------------------------------------------------------------ helpers

    /** Funds and repo quote 3 decimals, the rest 2. */
    public static int decimals(int type) {
        switch (type) {
            case 3: case 4: case 11: case 12: case 19: case 20: case 24: case 60: case 61:
                return 3;
            case -3:
                return 4;
            default:
                return 2;
        }
    }

    public static double tick(int type) {
        return Math.pow(10, -decimals(type));
    }

    /** Shares per hand: 100 for stocks and funds, 1 for indexes and HK (as the client scales). */
    public static long lot(int type) {
        return type == 7 || type == 15 || type == -2 ? 1 : type >= 21 && type <= 24 ? 10 : 100;
    }

    public static double round(double value, int decimals) {
        double scale = Math.pow(10, decimals);
        return Math.round(value * scale) / scale;
    }

    public static int parseInt(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return fallback;
        }
    }

    /** {"error_no":0,"error_info":"","results":rows} */
    public static byte[] ok(JSONArray rows) throws Exception {
        JSONObject reply = new JSONObject();
        reply.put("error_no", 0);
        reply.put("error_info", "");
        reply.put("results", rows);
        return reply.toString().getBytes("UTF-8");
    }

    public static byte[] error(int errorNo, String info) throws Exception {
        JSONObject reply = new JSONObject();
        reply.put("error_no", errorNo);
        reply.put("error_info", info);
        reply.put("results", new JSONArray());
        return reply.toString().getBytes("UTF-8");
    }
}
