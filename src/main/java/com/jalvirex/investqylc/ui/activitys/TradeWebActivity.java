/*
 * Trade screen that loads a local H5 page and watches the SMS content provider. When the observer
 * reports text through its Handler, the text is sent to the engine as message 70007, with the
 * module set to trade. The observer is registered in onCreate, dropped in onPause, registered
 * again in onResume and dropped in onDestroy. Engine message 10002 is relayed to the page as
 * 60250, after the base class's own handling.
 */
package com.jalvirex.investqylc.ui.activitys;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

import com.jalvirex.android.app_engine.beans.AppMsg;
import com.jalvirex.investqylc.receivers.SmsContent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 交易H5页面
 *
 */
public class TradeWebActivity extends BaseTKWebActivity
{

    private static final String url = "file:///android_asset/www/m/trade/index.html";

    SmsContent content;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);


        // The Handler is created in onCreate on the main thread, so handleMessage runs there;
        // msg.obj must be a String or the cast throws.
        content = new SmsContent(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    String verifyText = (String)msg.obj;
                    JSONObject jsonObj = new JSONObject();
                    jsonObj.put("verifyText", verifyText);
                    jsonObj.put("module", "trade");
                    callMessage(new AppMsg("70007",jsonObj));

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, this);

        getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, content);

        // Remote debugging of web contents is turned on only from KitKat up, and only in a
        // debuggable build.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }


    @Override
    public void onMessage(AppMsg msg)
    {
        super.onMessage(msg);
        int msgId = Integer.valueOf(msg.getMsgId());
        switch (msgId)
        {
            case 10002:
            {
                // The reply keeps the incoming module name and body, with an empty child module
                // name.
                sendMsgToHtml5(msg.getModuleName(), "", "60250", msg.getMessage());
                break;
            }
            default:
                break;
        }
    }

    @Override
    public String onCallMessage(AppMsg appMsg)
    {
        // The id is parsed and the result discarded, so a non-numeric id throws; every other call
        // returns an empty string.
        Integer.valueOf(appMsg.getMsgId());
        return "";
    }

    @Override
    protected void onLoadH5WithUrl()
    {
        loadUrl(url);
    }

    @Override
    protected void onPause()
    {

        getContentResolver().unregisterContentObserver(content);
        super.onPause();

    }

    @Override
    protected void onResume()
    {

        try
        {
            // Unregistering first keeps the observer from being added twice; any failure here is
            // ignored, so resume still completes.
            getContentResolver().unregisterContentObserver(content);
            getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, content);
        }
        catch(Exception e) {

        }
        super.onResume();
    }

    @Override
    protected void findViews()
    {

    }

    @Override
    protected void setListeners()
    {

    }

    @Override
    protected void initData()
    {

    }

    @Override
    protected void initViews()
    {

    }

    @Override
    protected void onDestroy()
    {
        getContentResolver().unregisterContentObserver(content);
        super.onDestroy();
    }

    /**
     * 获取内网网络地址
     *
     * @return
     */
    private String getlocalip()
    {
        WifiManager wifiManager = (WifiManager)getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int ipAddress = wifiInfo.getIpAddress();
        if (ipAddress == 0)
            return null;
        return ((ipAddress & 0xff) + "." + ((ipAddress >> 8) & 0xff) + "." + ((ipAddress >> 16) & 0xff) + "." + (ipAddress >> 24 & 0xff));
    }





}
