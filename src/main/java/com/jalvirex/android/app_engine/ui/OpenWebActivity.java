package com.jalvirex.android.app_engine.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;

import com.jalvirex.adf.log.Logger;
import com.jalvirex.android.app_engine.beans.AppMsg;
import com.jalvirex.android.app_engine.engine.TKWebActivity;
import com.jalvirex.android.app_engine.interfaces.IAppContext;
import com.jalvirex.android.app_engine.interfaces.IAppControl;
import com.jalvirex.android.app_engine.interfaces.IID;
import com.jalvirex.android.app_engine.interfaces.IModule;
import com.jalvirex.android.app_engine.interfaces.JavascriptInterface;
import com.jalvirex.mobile.account.service.MyIntentService;
import com.jalvirex.investqylc.receivers.SmsContent;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts the account-opening web page, forwards SMS verification text to it, and routes framework
 * messages by numeric id.
 */
public class OpenWebActivity extends TKWebActivity implements IModule {
    private static final String url = "file:///android_asset/www/m/open/index.html";

    private IAppControl mAppControl;

    /**
     * Only one close task is live at a time; it is cancelled before a new one is scheduled and on
     * stop.
     */
    private TimerTask mCloseTask;
    class CloseIMETask extends TimerTask {
        @Override
        public void run() {
            Logger.info(getClass(), "CloseIMETask----------");
            // getCurrentFocus may return null when nothing has focus; the hide is skipped then.
            View focus = getCurrentFocus();
            if (focus != null) {
                mInputMethodManager.hideSoftInputFromWindow(focus
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    private Timer mTimer;
    private InputMethodManager mInputMethodManager;

    /**
     * Holds the latest created instance so getInstance can reach it; it is not cleared in
     * onDestroy.
     */
    public static OpenWebActivity activity=null;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        activity=this;
        // WebView debugging is turned on only for debuggable builds on KitKat and later, where the
        // API exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        loadUrl( url );
        // mAppControl is still null here unless init ran before onCreate.
        addJavascriptInterface(new JavascriptInterface(this, mAppControl));
        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mTimer = new Timer();

        Intent mIntent = new Intent(this,MyIntentService.class);
        startService(mIntent);
        // SMS text reaches the page as message 70007 with module "open"; the handler is built on
        // the main thread, so callMessage runs there.
        content = new SmsContent( new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    String verifyText = (String) msg.obj;
                    Log.d("11","@@@@短信回调");
                    JSONObject data = new JSONObject();
                    data.put("verifyText",verifyText);
                    data.put("module","open");
                    callMessage( new AppMsg("70007", data) );
                } catch ( JSONException e) {
                    e.printStackTrace();
                }
            }
        }, this );
        // Registration must be undone in onDestroy, or the observer outlives the activity.
        getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, content);
        Log.d("11","@@@@注册短信监听");
    }

    SmsContent content  ;

    public static OpenWebActivity getInstance() {
        return activity;
    }
    @Override
    protected void initViews() {

    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public boolean init(IAppContext param) {
        mAppControl = (IAppControl) param.queryInterface( this, IID.IID_IAppControl );
        // Always returns false, whatever the lookup gives.
        return false;
    }
    @Override
    protected void onDestroy() {
        getContentResolver().unregisterContentObserver(content);
        super.onDestroy();
    }
    @Override
    public void onLoad() {

    }

    @Override
    public void onMessage(AppMsg msg) {
        // 通知框架调整为 adjustResize 模式
        try {
            JSONObject object = new JSONObject();
            object.put("type", "adjustResize");
            AppMsg appMsg = new AppMsg("", "", "1003", object);
            mAppControl.sendMessage(appMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (null != msg) {
            // An id that is not numeric falls back to 0 and hits the default branch, doing
            // nothing.
            int msgId = 0;
            try {
                msgId = Integer.valueOf( msg.getMsgId() );
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            switch (msgId) {
                case 2000:
                    callMessage(msg);
                    break;
                case 10009:
                    onSoftKeyboardOpen();
                    if (mCloseTask != null) {
                        mCloseTask.cancel();
                    }
                    mCloseTask = new CloseIMETask();
                    // Hides the keyboard every 100 ms, starting after 100 ms, until the task is
                    // cancelled by 10010 or onStop.
                    mTimer.schedule(mCloseTask, 100, 100);
                    break;
                case 10010:
                    onSoftKeyboardClose();
                    if (mCloseTask != null) {
                        mCloseTask.cancel();
                    }
                    break;
                case 10003:
                    // The exit request goes through the page, not straight to finish, so back and
                    // 10003 close the same way.
                    AppMsg msgExitOpen = new AppMsg("open", "", "59100", null);
                    callMessage(msgExitOpen);
                    break;
                case 50212:
                    callMessage(msg);
                    break;
                case 70002:
                    finish();
                    break;
                case 70003:
                    // Asks the framework to open the "price" module before this one closes.
                    AppMsg msgOpenModuleOpen = new AppMsg("price", "", "1000", null);
                    mAppControl.sendMessage(msgOpenModuleOpen);
                    finish();
                    break;
                default:
                    break;
            }


        }

    }

    @Override
    public String onCallMessage(AppMsg msg) {
        onMessage(msg);
        return "";
    }

    @Override
    public void onUnload() {

    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.info(getClass(), "onStop");
        if (mCloseTask != null) {
            mCloseTask.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reclaims back-key handling each time the activity returns to front.
        setBackKeyHandler();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean fResult = false;
        // 监听返回键
        if ( keyCode == KeyEvent.KEYCODE_BACK ){
            AppMsg msgExitOpen = new AppMsg("open", "", "59100", null);
            callMessage(msgExitOpen);
            return true;
        } else {
            fResult = super.onKeyDown( keyCode, event );
        }
        return fResult;
    }
    /**
     * 关闭导航菜单
     */
    protected void closeNavigationMenu(){
        JSONObject param = new JSONObject();
        try {
            param.put("type","close");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppMsg appMsg = new AppMsg( "", "", String.valueOf(1002), param );
        mAppControl.sendMessage(appMsg);
    }

    /**
     * 设置返回键由本模块处理
     */
    private void setBackKeyHandler() {
        JSONObject jsObject = new JSONObject();
        try {
            jsObject.put("backKeyHandler","module");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppMsg appMsg = new AppMsg( "", "", String.valueOf(1004), jsObject );
        mAppControl.sendMessage( appMsg );
    }
}
