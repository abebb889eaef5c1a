/*
 * A service that, each time an instance is created, brings the local stock code table up to date
 * by fetching only the changes since the last stored update day. onCreate opens the code table
 * database. updateStockIncrementally then compares the stored day with today and, if they differ,
 * sends Request60003. A successful reply is applied to the database by updateData on a new thread,
 * and today's day is saved. A server error resends the request once.
 */
package com.jalvirex.aqf.androidservices;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.invocation.http.ResponseAction;
import com.jalvirex.adf.tools.ConfigStore;
import com.jalvirex.android.app_engine.utils.PreferencesUtils;
import com.jalvirex.aqf.bean.UpdateCodeTableBean;
import com.jalvirex.aqf.db.manager.CodeTableDBManager;
import com.jalvirex.aqf.requests.Request60003;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 码表增量更新服务
 *
 */
public class StockCodeUpdateService extends AndroidBasicService {

    CodeTableDBManager        codeTableDBManager = null;
    /**
     * Days are stored and compared as yyyyMMdd strings. A successful reply saves today's string,
     * so later starts on that same day send nothing.
     */
    private SimpleDateFormat format             = new SimpleDateFormat("yyyyMMdd");
    private boolean          retriedAfterServerError = false;

    @Override
    public void onCreate() {
        super.onCreate();
        //初始化
        init();
        //判断是否需要更新码表
        updateStockIncrementally();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Work happens only in onCreate, so extra start requests to a running instance do nothing.
        // After being killed, the service is not recreated.
        return Service.START_NOT_STICKY;
    }

    /**
     * 初始化
     */
    private void init() {
        codeTableDBManager = CodeTableDBManager.getInstance(this, ConfigStore.getConfigValue("database",
                "DATABASE_FILE_NAME"));
    }

    /**
     * 码表增量更新
     */
    private void updateStockIncrementally() {
        String lastUpdateTime = PreferencesUtils.getString(this, "lastUpdateTime");
        // With no stored day, a fixed default start day is used, so the first run fetches all
        // changes since then.
        if (TextUtils.isEmpty(lastUpdateTime)) {
            lastUpdateTime = "20150605";
        }
        if(!lastUpdateTime.equals(format.format(new Date()))){
            //发起码表更新请求
            Parameter param = new Parameter();
            param.addParameter("startDate", lastUpdateTime);
            // Each bean property is paired with an integer position in the reply, for example code
            // with 5 and updateType with 6; no property uses 4.
            Map<String, Integer> mapper = new HashMap<>();
            mapper.put("abbreviation", 0);
            mapper.put("name", 1);
            mapper.put("market", 2);
            mapper.put("code", 5);
            mapper.put("type", 3);
            mapper.put("updateType", 6);
            startTask(new Request60003(param, new ResponseAction() {
                @Override
                protected void onOK(final Context context, final Bundle bundle) {
                    // The database writes run on a separate thread, off the thread that delivers
                    // onOK.
                    new Thread(){
                        @Override
                        public void run() {
                            List<UpdateCodeTableBean> list = bundle.getParcelableArrayList(Request60003.class.getSimpleName());
                            // An empty list skips the database but still goes on to save today's
                            // day. Net and internal errors save nothing, so the next service start
                            // asks again from the same day.
                            if(!list.isEmpty()){
                                //对本地码表数据进行增量更新
                                updateData(list);
                            }
                            //更新本地存储的码表最新的更新时间
                            PreferencesUtils.putString(StockCodeUpdateService.this, "lastUpdateTime", format.format(new Date()));
                        }
                    }.start();
                }

                @Override
                protected void onServerError(Context context, Bundle responseData) {
                    Log.e("SERVICE","更新码表请求出错");
                    // After a server error the request is sent again at once, but only once per
                    // service instance.
                    if (!retriedAfterServerError) {
                        retriedAfterServerError = true;
                        updateStockIncrementally();
                    }
                }

                @Override
                protected void onNetError(Context context, Bundle responseData) {

                }

                @Override
                protected void onInternalError(Context context, Bundle responseData) {

                }
            }, mapper, UpdateCodeTableBean.class));
        }

    }

    /**
     * 对本地码表数据进行更新
     * @param list 待更新的码表数据
     */
    private void updateData(List<UpdateCodeTableBean> list) {
        // Changes are applied in list order, so a delete followed by an insert for the same market
        // and code leaves the row present.
        for(UpdateCodeTableBean updateCodeTableBean : list){
            // Rows are deleted by market and code only; update types other than 0, 1 and 2 are
            // skipped without notice.
            switch (updateCodeTableBean.getUpdateType()){
                case 0: // 删除
                    codeTableDBManager.delete(updateCodeTableBean.getMarket(),updateCodeTableBean.getCode());
                    break;
                case 1: // 更新
                    codeTableDBManager.update(updateCodeTableBean);
                    break;
                case 2: // 新增
                    codeTableDBManager.insert(updateCodeTableBean);
                    break;
                default:
                    break;
            }
        }
    }

}
