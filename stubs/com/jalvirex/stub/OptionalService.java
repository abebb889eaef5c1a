/*
 * Stand-in for the watchlist-sync server (URL_SYSC_OPTIONAL, path /optional), part of the
 * stand-in server (see StubServer): 802301 stores a client's watchlist string
 * ("MKT|CODE|NAME|CLICKS,..."), 802300 returns what that client stored last (empty when none).
 */
package com.jalvirex.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class OptionalService implements StubServer.Service {

    private final Map<String, String> mLists = new HashMap<>();

    @Override
    public synchronized byte[] answer(String path, Map<String, String> form) throws Exception {
        String client = String.valueOf(form.get("clientid"));
        String funcNo = String.valueOf(form.get("funcNo"));
        if ("802301".equals(funcNo)) {
            mLists.put(client, form.get("stockcode") == null ? "" : form.get("stockcode"));
            return QuoteData.ok(new JSONArray());
        }
        if ("802300".equals(funcNo)) {
            String list = mLists.get(client);
            JSONArray rows = new JSONArray();
            rows.put(new JSONObject().put("stockcode", list == null ? "" : list));
            return QuoteData.ok(rows);
        }
        return QuoteData.error(-2, "不支持的功能号" + funcNo);
    }
}
