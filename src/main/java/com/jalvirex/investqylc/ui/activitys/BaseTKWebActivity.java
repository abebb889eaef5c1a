/*
 * Base for activities that host an H5 page in the app engine's web view. onResume loads the page
 * once through the subclass's onLoadH5WithUrl. onMessage handles shared engine messages: keyboard
 * open starts a repeating timer task that keeps hiding the soft keyboard, keyboard close cancels
 * it, and 50212 is forwarded to the page. init stores the app control that the JavaScript bridge
 * uses, and the back key is turned into message 59100 instead of closing the activity.
 */
package com.jalvirex.investqylc.ui.activitys;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.jalvirex.adf.log.Logger;
import com.jalvirex.android.app_engine.beans.AppMsg;
import com.jalvirex.android.app_engine.engine.TKWebActivity;
import com.jalvirex.android.app_engine.interfaces.IAppContext;
import com.jalvirex.android.app_engine.interfaces.IAppControl;
import com.jalvirex.android.app_engine.interfaces.IID;
import com.jalvirex.android.app_engine.interfaces.IModule;
import com.jalvirex.investqylc.others.JavascriptInterface;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Web类型 Activity基类<br/>
 * 添加了一些MSG的默认处理
 *
 */
public abstract class BaseTKWebActivity extends TKWebActivity implements IModule
{
    /**
     * Guards the page load so it happens on the first onResume only, not on every return to the
     * activity.
     */
    protected boolean isLoadUrl = false;

    protected IAppControl mAppControl = null;

    /**
     * 输入法
     */
    private InputMethodManager mInputMethodManager = null;

    /**
     * 定时器
     */
    private Timer mTimer = null;

    /**
     * 定时器任务
     */
    private TimerTask mTimerTask = null;



    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The bridge receives mAppControl as it is at this moment, so init must run before
        // onCreate for the bridge to get a non-null control.
        addJavascriptInterface(new JavascriptInterface(this, mAppControl));

        // One Timer for the whole activity; it is cancelled in onDestroy.
        mTimer = new Timer();
        // 获得InputMethodManager实例
        mInputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy()
    {
        // Cancelling the timer also stops any keyboard task still scheduled on it.
        if (null != mTimer)
        {
            mTimer.cancel();
        }
        super.onDestroy();
    }

    protected abstract void onLoadH5WithUrl();

    @Override
    protected void onResume()
    {
        if (!isLoadUrl)
        {
            onLoadH5WithUrl();
            isLoadUrl = true;
        }
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * &lt;插件内主动调用H5页面上的方法&gt;<br/>
     * &lt;插件中H5页面有控件，需要调用H5页面上方法&gt;
     *
     * @param methodNameOfH5:H5页面上方法名（带括号）
     */
    public void invokeMethodFromH5(String methodNameOfH5)
    {

        if (appView != null)
        {
            // The argument is run as script in the page; for example "refresh()" becomes the URL
            // "javascript:refresh()". Nothing happens before the web view exists.
            appView.loadUrl("javascript:" + methodNameOfH5);
        }
    }

    /**
     * 根据H5页面参数配置，组装AppMsg发送给H5
     *
     * @param moduleName  模块名
     * @param cModuleName 子模块名
     * @param msgId       功能号
     * @param msg         消息体
     */
    public void sendMsgToHtml5(String moduleName, String cModuleName, String msgId, JSONObject msg)
    {
        AppMsg appMsg = new AppMsg(moduleName, cModuleName, msgId, msg);

        callMessage(appMsg);
    }

    @Override
    public void onMessage(AppMsg msg)
    {

        if (msg != null)
        {

            int msgId = 0;
            try
            {
                // A non-numeric id is logged and leaves msgId at 0, which falls to the default
                // case and is ignored.
                msgId = Integer.valueOf(msg.getMsgId());
            }
            catch (NumberFormatException e)
            {
                e.printStackTrace();
            }
            switch (msgId){
                case 10009: // 键盘打开消息,启动定时器以便在需要时关闭键盘
                {
                    onSoftKeyboardOpen();
                    // Any earlier task is cancelled first so only one close task runs; the new one
                    // fires after 100 ms and then every 100 ms until message 10010 or onDestroy.
                    if (null != mTimerTask)
                    {
                        mTimerTask.cancel();
                    }
                    mTimerTask = new CloseIMETask();
                    mTimer.schedule(mTimerTask, 100, 100); // 开启定时器
                    break;
                }
                case 10010: // 键盘关闭消息,关闭定时器
                {
                    onSoftKeyboardClose();
                    if (null != mTimerTask)
                    {
                        mTimerTask.cancel();
                    }
                    break;
                }
                case 50212: // 转发消息给H5页面
                {
                    callMessage(msg);
                    break;
                }
                default:
                    break;
            }
        }
    }


    class CloseIMETask extends TimerTask
    {
        @Override
        public void run()
        {
            // Runs on the Timer's own thread, not the UI thread.
            Logger.info(getClass(), "CloseIMETask----------");
            hideKeyboardFromH5();
        }
    }

    /**
     * 获取当前focus，并关闭键盘。<br/>
     * 没有控件获得focus时不做处理
     */
    private void hideKeyboardFromH5()
    {
        View focusView = getCurrentFocus();
        // With no focused view there is no window token to pass, so the keyboard is left alone.
        if (focusView == null)
        {
            return;
        }
        mInputMethodManager.hideSoftInputFromWindow(focusView.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }


    @Override
    public boolean init(IAppContext appContext)
    {
        mAppControl = (IAppControl)appContext
                .queryInterface(this, IID.IID_IAppControl);
        return true;
    }

    @Override
    public void onLoad()
    {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean handled = false;

        switch(keyCode){
            // Key code 4 is the back key; it is consumed and sent to the engine as message 59100
            // with empty module names and no body.
            case 4:
            {
                // 返回事件
                callMessage(new AppMsg("",
                        "", "59100", null));
                handled = true;
                break;
            }
            default:
            {
                // All other keys keep the activity's default behaviour.
                handled = super.onKeyDown(keyCode, event);
            }
        }
        return handled;
    }

    @Override
    public void onUnload()
    {

    }

    @Override
    public String onCallMessage(AppMsg appMsg)
    {
        return null;
    }
}
