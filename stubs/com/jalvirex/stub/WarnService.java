/*
 * Stand-in for the price-alert server (URL_WARN, path /warn), part of the stand-in server (see
 * StubServer). Warnings registered per device token and security (600600) are kept in memory,
 * cancelled by "code;market|..." (600601), queried (600603), and polled (600602): each warning
 * whose condition the security's current quote (QuoteData) meets is returned once and dropped.
 * Types: 0 daily change reaches value percent (either way), 1 price at or above value, 2 price
 * at or below value.
 */
package com.jalvirex.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class WarnService implements StubServer.Service {

    /** token -> "MKT:CODE" -> [type, value] items */
    private final Map<String, Map<String, List<String[]>>> mWarnings = new LinkedHashMap<>();

    @Override
    public synchronized byte[] answer(String path, Map<String, String> form) throws Exception {
        String token = String.valueOf(form.get("token"));
        Map<String, List<String[]>> byStock = mWarnings.get(token);
        if (byStock == null) {
            byStock = new LinkedHashMap<>();
            mWarnings.put(token, byStock);
        }
        String funcNo = String.valueOf(form.get("funcNo"));
        switch (funcNo) {
            case "600600": {
                String[] types = String.valueOf(form.get("type")).split("\\|");
                String[] values = String.valueOf(form.get("value")).split("\\|");
                if (types.length != values.length) {
                    return QuoteData.error(-600600, "预警类型与预警值个数不一致");
                }
                List<String[]> items = new ArrayList<>();
                for (int i = 0; i < types.length; i++) {
                    if (!types[i].isEmpty()) {
                        items.add(new String[]{types[i], values[i]});
                    }
                }
                byStock.put(QuoteData.key(String.valueOf(form.get("market")), String.valueOf(form.get("stock_code"))), items);
                return QuoteData.ok(new JSONArray());
            }
            case "600601": {
                for (String item : String.valueOf(form.get("code_market")).split("\\|")) {
                    String[] cm = item.split(";");
                    if (cm.length == 2) {
                        byStock.remove(QuoteData.key(cm[1], cm[0]));
                    }
                }
                return QuoteData.ok(new JSONArray());
            }
            case "600603": {
                JSONArray rows = new JSONArray();
                List<String[]> items = byStock.get(QuoteData.key(String.valueOf(form.get("market")), String.valueOf(form.get("stock_code"))));
                if (items != null && !items.isEmpty()) {
                    StringBuilder types = new StringBuilder();
                    StringBuilder values = new StringBuilder();
                    for (String[] item : items) {
                        types.append(types.length() > 0 ? "|" : "").append(item[0]);
                        values.append(values.length() > 0 ? "|" : "").append(item[1]);
                    }
                    rows.put(new JSONObject().put("type", types.toString()).put("value", values.toString()));
                }
                return QuoteData.ok(rows);
            }
            case "600602":
                return QuoteData.ok(poll(byStock));
            default:
                return QuoteData.error(-2, "不支持的功能号" + funcNo);
        }
    }

    private JSONArray poll(Map<String, List<String[]>> byStock) throws Exception {
        QuoteData data = QuoteData.get();
        JSONArray rows = new JSONArray();
        String time = new SimpleDateFormat("HH:mm", Locale.ROOT).format(new Date());
        for (Iterator<Map.Entry<String, List<String[]>>> stocks = byStock.entrySet().iterator(); stocks.hasNext(); ) {
            Map.Entry<String, List<String[]>> stock = stocks.next();
            JSONObject s = data.securities.get(stock.getKey());
            if (s == null) {
                continue;
            }
            double now = s.optDouble("now");
            double percent = ((Number) data.field(s, 1)).doubleValue() * 100;
            for (Iterator<String[]> items = stock.getValue().iterator(); items.hasNext(); ) {
                String[] item = items.next();
                double value = Double.parseDouble(item[1]);
                boolean met = "0".equals(item[0]) ? Math.abs(percent) >= value
                        : "1".equals(item[0]) ? now >= value : "2".equals(item[0]) && now <= value;
                if (met) {
                    rows.put(new JSONObject().put("value", item[1]).put("type", item[0]).put("time", time)
                            .put("now", now).put("stock_name", s.optString("name")).put("stock_code", s.optString("code"))
                            .put("market", s.optString("market")).put("stock_type", s.optInt("type")));
                    items.remove();
                }
            }
            if (stock.getValue().isEmpty()) {
                stocks.remove();
            }
        }
        return rows;
    }
}
