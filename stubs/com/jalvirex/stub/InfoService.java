/*
 * Stand-in for the info (F10) server (URL_INFO, path /info), part of the stand-in server (see
 * StubServer). It answers from stubs/data/info.json: articles per stock and catalog (200000 list,
 * newest first, paged; 200001 one article with its content), the company profile (200003),
 * the share capital (200004) and top shareholders (200005), the latest period of the three
 * finance tables (200013) and every period of one table (200010 profit, 200011 balance sheet,
 * 200012 cash flow). Mark "1" is a financial company, "2" any other. The new-stock functions
 * 200020-200023 of the same path are NewStockCalendarService's.
 */
package com.jalvirex.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class InfoService implements StubServer.Service {

    private JSONObject mData;

    @Override
    public synchronized byte[] answer(String path, Map<String, String> form) throws Exception {
        if (mData == null) {
            mData = new JSONObject(StubServer.data("info.json"));
        }
        String funcNo = String.valueOf(form.get("funcNo"));
        switch (funcNo) {
            case "200000":
                return QuoteData.ok(articles(form));
            case "200001": {
                JSONArray rows = new JSONArray();
                JSONArray all = mData.getJSONArray("articles");
                for (int i = 0; i < all.length(); i++) {
                    if (all.getJSONObject(i).optString("id").equals(form.get("id"))) {
                        rows.put(all.getJSONObject(i));
                    }
                }
                return QuoteData.ok(rows);
            }
            case "200003":
                return QuoteData.ok(ofStock("profiles", form));
            case "200004": {
                JSONArray rows = new JSONArray();
                for (JSONObject holder : list(ofStock("shareholders", form))) {
                    rows.put(new JSONObject().put("total_share", holder.opt("total_share")).put("afloats", holder.opt("afloats"))
                            .put("shNum", holder.opt("shNum")).put("average_holdSum", holder.opt("average_holdSum")));
                }
                return QuoteData.ok(rows);
            }
            case "200005": {
                JSONArray rows = new JSONArray();
                for (JSONObject holder : list(ofStock("shareholders", form))) {
                    rows = holder.getJSONArray("top");
                }
                return QuoteData.ok(rows);
            }
            case "200010":
            case "200011":
            case "200012":
            case "200013": {
                JSONArray found = ofStock("finance", form);
                if (found.length() == 0) {
                    return QuoteData.error(-Integer.parseInt(funcNo), "暂无该证券的财务数据");
                }
                return finance(funcNo, found.getJSONObject(0)).toString().getBytes("UTF-8");
            }
            default:
                return QuoteData.error(-2, "不支持的功能号" + funcNo);
        }
    }

    /** 200000: a catalog's articles, of one stock when query_flag is 2, newest first, paged. */
    private JSONArray articles(Map<String, String> form) throws Exception {
        List<JSONObject> found = new ArrayList<>();
        boolean byStock = "2".equals(form.get("query_flag"));
        for (JSONObject article : list(mData.getJSONArray("articles"))) {
            if (article.optString("catalog").equals(form.get("catalogid")) && (!byStock || sameStock(article, form))) {
                found.add(article);
            }
        }
        Collections.sort(found, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return b.optString("updatetime").compareTo(a.optString("updatetime"));
            }
        });
        JSONArray rows = new JSONArray();
        for (JSONObject article : QuoteData.page(found, form.get("curpage"), form.get("rowofpage"))) {
            rows.put(new JSONObject().put("id", article.opt("id")).put("title", article.opt("title"))
                    .put("updatetime", article.opt("updatetime")).put("media", article.opt("media")));
        }
        return rows;
    }

    /** 200013: the latest period of each table; 200010-200012: every period of one table. */
    private static JSONObject finance(String funcNo, JSONObject stock) throws Exception {
        String mark = stock.optString("mark");
        boolean financial = "1".equals(mark);
        JSONObject reply = new JSONObject().put("error_no", 0).put("error_info", "");
        if ("200013".equals(funcNo)) {
            String prefix = financial ? "finance" : "notFinance";
            reply.put("DistinguishMark", new JSONArray().put(new JSONObject().put("mark", mark)));
            reply.put(prefix + "ProfitDR", new JSONArray().put(stock.getJSONArray("profit").get(0)));
            reply.put(prefix + "DebtDR", new JSONArray().put(stock.getJSONArray("debt").get(0)));
            reply.put(prefix + "CashFlowDR", new JSONArray().put(stock.getJSONArray("cashFlow").get(0)));
        } else {
            String table = "200010".equals(funcNo) ? "profit" : "200011".equals(funcNo) ? "debt" : "cashFlow";
            reply.put("flagArray", new JSONArray().put(new JSONObject().put("Profit", mark).put("Debt", mark).put("CashFlow", mark)));
            reply.put(financial ? "financeResult" : "notfinanceResult", stock.getJSONArray(table));
        }
        return reply;
    }

    private JSONArray ofStock(String name, Map<String, String> form) throws Exception {
        JSONArray rows = new JSONArray();
        for (JSONObject row : list(mData.getJSONArray(name))) {
            if (sameStock(row, form)) {
                rows.put(row);
            }
        }
        return rows;
    }

    private static boolean sameStock(JSONObject row, Map<String, String> form) {
        return row.optString("stock_code").equals(form.get("stock_code"))
                && row.optString("market").equalsIgnoreCase(String.valueOf(form.get("market")));
    }

    private static List<JSONObject> list(JSONArray array) {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.optJSONObject(i));
        }
        return list;
    }
}
