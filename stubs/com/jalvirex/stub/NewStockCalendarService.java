/*
 * Stand-in for the new-stock calendar functions of the info server (URL_INFO, path /info,
 * funcNo 200020-200023), part of the stand-in server (see StubServer). It answers from the
 * "newStocks" of stubs/data/quote.json, judged against the data's trade date: flag 5 subscribing
 * today, 4 subscribing later, 3 subscribed but not listed, 2 listed today, 1 refund today; the
 * detail and prospectus titles of one stock; the counts of each list.
 */
package com.jalvirex.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

public class NewStockCalendarService implements StubServer.Service {

    @Override
    public byte[] answer(String path, Map<String, String> form) throws Exception {
        QuoteData data = QuoteData.get();
        JSONArray stocks = data.root.optJSONArray("newStocks");
        String funcNo = String.valueOf(form.get("funcNo"));
        JSONArray rows = new JSONArray();
        if ("200023".equals(funcNo)) {
            // as the new-stock header reads them: refund (ballot) today, listed today, not listed,
            // subscribing later, subscribing today
            rows.put(new JSONObject().put("total_refundment", count(data, stocks, "1")).put("total_list", count(data, stocks, "2"))
                    .put("total_noList", count(data, stocks, "3")).put("total_issueList", count(data, stocks, "4"))
                    .put("total_subNewStockList", count(data, stocks, "5")));
            return QuoteData.ok(rows);
        }
        for (int i = 0; i < stocks.length(); i++) {
            JSONObject s = stocks.optJSONObject(i);
            boolean same = s.optString("stock_code").equals(form.get("stock_code"))
                    && s.optString("market").equalsIgnoreCase(String.valueOf(form.get("market")));
            if ("200020".equals(funcNo) && inList(data, s, String.valueOf(form.get("flag")))) {
                rows.put(withoutProspectus(s));
            } else if ("200022".equals(funcNo) && same) {
                rows.put(withoutProspectus(s));
            } else if ("200021".equals(funcNo) && same) {
                JSONArray titles = s.optJSONArray("prospectus");
                for (int j = 0; j < titles.length(); j++) {
                    rows.put(titles.optJSONObject(j));
                }
            }
        }
        if (!funcNo.matches("20002[0-2]")) {
            return QuoteData.error(-2, "不支持的功能号" + funcNo);
        }
        return QuoteData.ok(rows);
    }

    private static int count(QuoteData data, JSONArray stocks, String flag) {
        int n = 0;
        for (int i = 0; i < stocks.length(); i++) {
            n += inList(data, stocks.optJSONObject(i), flag) ? 1 : 0;
        }
        return n;
    }

    private static boolean inList(QuoteData data, JSONObject s, String flag) {
        String today = data.tradeDate;
        String subscribe = s.optString("subscribe_date");
        String list = s.optString("list_date");
        switch (flag) {
            case "5": return today.equals(subscribe);
            case "4": return subscribe.compareTo(today) > 0;
            case "3": return subscribe.compareTo(today) < 0 && (list.isEmpty() || list.compareTo(today) > 0);
            case "2": return today.equals(list);
            case "1": return today.equals(s.optString("refundment_date"));
            default: return false;
        }
    }

    private static JSONObject withoutProspectus(JSONObject s) throws Exception {
        JSONObject row = new JSONObject(s.toString());
        row.remove("prospectus");
        return row;
    }
}
