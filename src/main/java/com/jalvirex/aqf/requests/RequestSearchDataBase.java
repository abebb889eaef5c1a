/*
 * Searches the local code table with CodeTableDBManager's fuzzyQuery, using the key and paging
 * values stored in the Parameter. It then regroups the matches by type and delivers them to the
 * ResponseAction in a Bundle under BUNDLE_KEY. Unlike the HTTP request classes, it implements the
 * scheduler callback directly, so handler runs the database query itself.
 */
package com.jalvirex.aqf.requests;

import android.os.Bundle;

import com.jalvirex.adf.core.CallBack;
import com.jalvirex.adf.core.MessageAction;
import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.invocation.http.ResponseAction;
import com.jalvirex.aqf.bean.CodeTableBean;
import com.jalvirex.aqf.db.manager.CodeTableDBManager;

import java.util.ArrayList;
import java.util.List;

public class RequestSearchDataBase implements CallBack.SchedulerCallBack {
    private Parameter param = null;
    public final static String BUNDLE_KEY = "stockCachSearchRequest";
    private ResponseAction action = null;
    private CodeTableDBManager mCodeTableDBManager;

    public RequestSearchDataBase(Parameter param, ResponseAction action, CodeTableDBManager mCodeTableDBManager) {
        this.param = param;
        this.action = action;
        this.mCodeTableDBManager = mCodeTableDBManager;
    }

    @Override
    public void handler(MessageAction message) {
        ArrayList<CodeTableBean> list;
        try {
            // All three values are read as strings. currentpage and rowofpage must be integer
            // text; otherwise Integer.valueOf throws, the catch prints the stack trace and the
            // action receives nothing.
            String strSearchKey = param.getString("key");
            String currentPage = param.getString("currentpage");
            String rowofpage = param.getString("rowofpage");
            list = sortStocksfirst(mCodeTableDBManager.fuzzyQuery(strSearchKey, Integer.valueOf(currentPage), Integer.valueOf(rowofpage)));

            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList(BUNDLE_KEY, list);
            message.transferAction(ResponseAction.OK, bundle, action);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Splits the list into groups by type and concatenates them in this order: -2, then 7 and 15,
     * then the stocklist codes, then fundlist, bondlist and 8. Each group keeps the query's order.
     * Types outside every group are dropped, so types [1, -2, 99, 7] come out as [-2, 7, 1].
     */
    private ArrayList<CodeTableBean> sortStocksfirst(List<CodeTableBean> list) {
        ArrayList<CodeTableBean> resultlist = new ArrayList<CodeTableBean>();
        int type;
        ArrayList<CodeTableBean> hkstocklist = new ArrayList<CodeTableBean>();//-2
        ArrayList<CodeTableBean> exponentlist = new ArrayList<CodeTableBean>();//7&&15
        ArrayList<CodeTableBean> stocklist = new ArrayList<CodeTableBean>();//0 1 2 9 10 17 18 66
        ArrayList<CodeTableBean> bondlist = new ArrayList<CodeTableBean>();//5 14 6 26 25 27 30 22 21 23 24 13 16
        ArrayList<CodeTableBean> fundlist = new ArrayList<CodeTableBean>();//3 4 11 12 19 20 20
        ArrayList<CodeTableBean> otherlist = new ArrayList<CodeTableBean>();//8
        for (CodeTableBean pi : list) {
            type = pi.getType();
            if (-2 == type) {
                hkstocklist.add(pi);
            } else if (7 == type || 15 == type) {
                exponentlist.add(pi);
            } else if (0 == type || 1 == type || 2 == type || 9 == type || 10 == type || 17 == type || 18 == type || 66 == type) {
                stocklist.add(pi);
            } else if (3 == type || 4 == type || 11 == type || 12 == type || 19 == type || 20 == type || 20 == type) {
                fundlist.add(pi);
            } else if (5 == type || 14 == type || 6 == type || 26 == type || 25 == type || 27 == type || 30 == type || 22 == type || 21 == type || 23 == type || 24 == type || 13 == type || 16 == type) {
                bondlist.add(pi);
            } else if (8 == type) {
                otherlist.add(pi);
            }
        }
        resultlist.addAll(hkstocklist);
        resultlist.addAll(exponentlist);
        resultlist.addAll(stocklist);
        // Fund entries are placed before bond entries, even though bondlist is declared first.
        resultlist.addAll(fundlist);
        resultlist.addAll(bondlist);
        resultlist.addAll(otherlist);
        return resultlist;
    }

}
