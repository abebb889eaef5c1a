/*
 * An engine module hosted in an activity that answers messages sent to it through the app control.
 * onCallMessage handles synchronous requests from H5 pages by message id, and most handlers return
 * a JSON string carrying error_no and error_info. Ids it does not answer directly run any matching
 * side-effect handler and are then passed on to onMessage, which shows or hides the native
 * keyboard. init must run first, because the keyboard path sends messages through the stored
 * IAppControl. At most one KeyboardServiceImpl is referenced at a time.
 */
package com.jalvirex.android.app_engine.basic;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.jalvirex.adf.core.CoreApplication;
import com.jalvirex.adf.log.Logger;
import com.jalvirex.adf.tools.ConfigStore;
import com.jalvirex.android.app_engine.basic.common.KeyboardServiceImpl;
import com.jalvirex.android.app_engine.beans.AppMsg;
import com.jalvirex.android.app_engine.beans.ModuleBean;
import com.jalvirex.android.app_engine.engine.AppEngine;
import com.jalvirex.android.app_engine.engine.MessageService;
import com.jalvirex.android.app_engine.engine.TKActivity;
import com.jalvirex.android.app_engine.function.ResultMaker;
import com.jalvirex.android.app_engine.function.impl.Function50011;
import com.jalvirex.android.app_engine.interfaces.IAppContext;
import com.jalvirex.android.app_engine.interfaces.IAppControl;
import com.jalvirex.android.app_engine.interfaces.IID;
import com.jalvirex.android.app_engine.interfaces.IModule;
import com.jalvirex.android.base.update.UpdateManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 引擎的窗口实现类
 */
public class BasicGeneralActivity extends TKActivity implements IModule {
    /**
     * Obtained in init from the app context; onMessage uses it to notify the source module and
     * hands it to each keyboard service it creates.
     */
    private IAppControl mAppControl;

    /** 键盘管理服务 */
    private KeyboardServiceImpl mKeyboardService;

    /**
     * The most recent show-keyboard request, handed to the new KeyboardServiceImpl so it knows
     * which request it serves.
     */
    private AppMsg mLastKeyboardMsg;

    private InputMethodManager mInputMethodManager;

    private Handler mHandler;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mHandler = new Handler();
    }

    @Override protected void findViews() {
    }

    @Override protected void setListeners() {
    }

    @Override protected void initData() {
    }

    @Override protected void initViews() {
    }

    @Override public boolean init(IAppContext appContext) {
        // Must run before any 50210 message arrives, since that case calls
        // mAppControl.sendMessage.
        mAppControl = (IAppControl) appContext.queryInterface(this, IID.IID_IAppControl);
        return false;
    }

    @Override public void onLoad() {

    }

    @Override public void onMessage(AppMsg msg) {
        if (msg != null) {
            // Ids that are null or not numeric become 0 and fall through to the default branch, so
            // they are ignored.
            int msgId=0;
            try{
                msgId= Integer.valueOf(msg.getMsgId());
            }catch(NumberFormatException e){
                msgId=0;
            }
            switch (msgId) {
                case 50210:
                    mLastKeyboardMsg = msg;
                    // A missing keyboardType defaults to 1, so a request without it still shows a
                    // keyboard.
                    short keyboardType = (short) msg.getMessage().optInt("keyboardType", 1);
                    // Only type 9 is excluded; for it nothing is sent or shown, but the message is
                    // still kept in mLastKeyboardMsg.
                    if (9 != keyboardType) {
                        try {
                            // 通知来源模块
                            AppMsg appMsg = new AppMsg(msg.getMessage().getString("source"), "10009", null);
                            mAppControl.sendMessage(appMsg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Any keyboard already open is dismissed first, so a second request
                        // replaces the first instead of stacking on it.
                        if (mKeyboardService != null) {
                            mKeyboardService.dismissQuite();
                            mKeyboardService = null;
                        }
                        mKeyboardService = new KeyboardServiceImpl(this, mAppControl, mLastKeyboardMsg);
                        mKeyboardService.show();
                    }
                    break;
                case 50211:
                    // Hides the current keyboard and drops the reference; if none is open this
                    // does nothing.
                    if (mKeyboardService != null) {
                        mKeyboardService.dismiss();
                        mKeyboardService = null;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override public void onUnload() {

    }

    /**
     * 处理h5调用原生返回的同步api
     */
    @Override public String onCallMessage(AppMsg msg) {
        // Stays null for ids that return no value, such as 50220 and the 50260 to 50262 range.
        String result = null;
        // 按urlname读取配置的地址，未指定时使用URL_TRADE
        if ("60203".equals(msg.getMsgId())) {
            // An empty or missing urlname falls back to the URL_TRADE key. For example, urlname
            // "x" returns {"error_info":"","error_no":"0","results":[value of system/x]}.
            String urlKey = msg.getMessage().optString("urlname");
            JSONObject object = new JSONObject();
            try {
                object.put("error_info", "");
                object.put("error_no", "0");
                JSONArray jsonArray = new JSONArray();
                jsonArray.put(0, TextUtils.isEmpty(urlKey) ?
                        ConfigStore.getConfigValue("system", "URL_TRADE") :
                        ConfigStore.getConfigValue("system", urlKey));
                object.put("results", jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.d("tk_engine", "60203 result = " + object);
            result = object.toString();
        }else if ("50200".equals(msg.getMsgId())) {
            result = handler50200(msg.getMessage());
        } else if ("50201".equals(msg.getMsgId())) {
            result = handler50201(msg.getMessage());
        } else if ("50220".equals(msg.getMsgId())) {
            handler50220(msg.getMessage());
        } else if ("50260".equals(msg.getMsgId()) || "50261".equals(msg.getMsgId())
                || "50262".equals(msg.getMsgId())) {
            // 定时任务不在这里处理
        } else {
            // These handlers run first, and the message then always goes on to onMessage. Keyboard
            // ids 50210 and 50211 reach onMessage through this path with a null result.
            if ("50105".equals(msg.getMsgId())) {
                handler50105(msg.getMessage());
            } else if ("50106".equals(msg.getMsgId())) {
                handler50106(msg.getMessage());
            } else if ("50202".equals(msg.getMsgId())) {
                result = handler50202(msg.getMessage());
            } else if ("50101".equals(msg.getMsgId())) {
                handler50101(msg.getModuleName());
            }
            onMessage(msg);
        }
        return result;
    }

    private String getIp(String data) {
        String str = data;
        String ip_regex = "\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}";
        Pattern p = Pattern.compile(ip_regex);
        Matcher m = p.matcher(str);
        boolean b = m.find();
        return b ? m.group() : "";
    }

    /**
     * 判断app是否已安装
     */
    private String handler50200(JSONObject json) {
        JSONObject result = new JSONObject();
        // The scheme is used as the package name given to checkApkExist.
        String scheme = json.optString("scheme");
        try {
            if (!TextUtils.isEmpty(scheme)) {
                result.put("error_no", "0");
                result.put("error_info", "\u8c03\u7528\u6210\u529f");
                // The answer goes into the results section through ResultMaker as isInstall "1" or
                // "0".
                if(checkApkExist(this,scheme)){
                    //程序存在
                    ResultMaker.putResults(result,"isInstall","1");
                }else{
                    //程序不存在
                    ResultMaker.putResults(result,"isInstall","0");
                }

            } else {
                result.put("error_no", " -5020001");
                result.put("error_info", "App\u6807\u5fd7\u4e0d\u80fd\u4e3a\u7a7a");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result.toString();
    }

    /**
     * 更新h5的app
     */
    private String handler50201(JSONObject json) {
        // The checks run in the order url, version, versionSn, type, and the first one that fails
        // returns its own error code without starting an update.
        CoreApplication app = (CoreApplication) getApplication();
        final UpdateManager mUpdateManager = app.getUpdateManager();
        JSONObject result = new JSONObject();
        String downLoadUrl = json.optString("url");
        String versionName =json.optString("version");
        String versionCode =json.optString("versionSn");
        String updateType = json.optString("type");
        try{
            if(TextUtils.isEmpty(downLoadUrl)){
                //下载地址为空
                result.put("error_no", "-5020101");
                result.put("error_info", "APP\u5730\u5740\u4e0d\u80fd\u4e3a\u7a7a");
                return result.toString();
            }
            if(TextUtils.isEmpty(versionName)){
                //下载版本为空
                result.put("error_no", "-5020103");
                result.put("error_info", "\u4e0b\u8f7d\u7248\u672c\u4e0d\u80fd\u4e3a\u7a7a");
                return result.toString();
            }
            if(TextUtils.isEmpty(versionCode)){
                //内部版本号为空
                result.put("error_no", "-5020104");
                result.put("error_info", "\u4e0b\u8f7d\u5185\u90e8\u7248\u672c\u53f7\u4e0d\u80fd\u4e3a\u7a7a");
                return result.toString();
            }
            // The type must be present and contain only digits, because it is parsed to an int for
            // the update manager.
            if(TextUtils.isEmpty(updateType) || !TextUtils.isDigitsOnly(updateType)){
                //下载类型为空
                result.put("error_no", "-5020102");
                result.put("error_info", "\u4e0b\u8f7d\u7c7b\u578b\u4e0d\u80fd\u4e3a\u7a7a");
                return result.toString();
            }
            // Success is written before the update starts, so the returned JSON does not reflect
            // how the update itself turns out.
            result.put("error_no", "0");
            result.put("error_info", "\u8c03\u7528\u6210\u529f");

            mUpdateManager.startUpdateFromH5Info(downLoadUrl, Integer.parseInt(updateType),versionCode,versionName);

        }catch (JSONException e){
            Logger.info(Function50011.class, "put\u8c03\u7528\u7ed3\u679c\u5f02\u5e38");
        }catch (NumberFormatException e){
            Logger.info(Function50011.class, "update type is not a number: " + updateType);
        }
        return result.toString();
    }

    /**
     * 检测应用是否安装
     * @param context
     * @param packageName
     * @return
     */
    public boolean checkApkExist(Context context, String packageName) {
        boolean flag = false;
        // A null or empty name returns false without querying the package manager.
        if (packageName == null || "".equals(packageName))
            return flag;
        try {
            // The lookup throws NameNotFoundException for unknown packages, which is what yields
            // false. The GET_UNINSTALLED_PACKAGES flag also matches packages uninstalled with
            // their data kept.
            context.getPackageManager().getApplicationInfo(packageName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            flag = true;
        } catch (PackageManager.NameNotFoundException e) {
            flag = false;
        }
        return flag;
    }
    /**
     * 进行拨号或打电话操作
     *
     * @param json
     */
    private void handler50220(JSONObject json) {
        // A missing telNo still builds the URI "tel:".
        String telNo = json.optString("telNo");
        String callType = json.optString("callType");
        Uri uri = Uri.parse("tel:" + telNo);
        // Only "0" and "1" are acted on, and any other callType does nothing. ACTION_DIAL only
        // opens the dialer with the number filled in, while ACTION_CALL places the call and needs
        // the CALL_PHONE permission.
        if ("0".equals(callType)) {
            // 拨号
            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
            startActivity(intent);
        } else if ("1".equals(callType)) {
            // 打电话
            Intent intent = new Intent(Intent.ACTION_CALL, uri);
            startActivity(intent);
        }

    }

    /**
     * 处理h5的关闭消息
     *
     * @param json
     */
    private void handler50105(JSONObject json) {
        ((CoreApplication) getApplication()).exit();
    }

    /**
     * 处理h5的吐司消息
     *
     * @param json
     */
    private void handler50106(JSONObject json) {
        // A missing content key yields an empty toast.
        String content = json.optString("content");
        Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
    }

    /**
     * 此方法供处理h5启动原生app
     *
     * @param json
     */
    private String handler50202(JSONObject json) {
        JSONObject result = new JSONObject();
        // The scheme is used as a package name for startApp.
        String appUrl = json.optString("scheme");
        if (!TextUtils.isEmpty(appUrl)) {
            try {
                result.put("error_no", "0");
                result.put("error_info", "\u8c03\u7528\u6210\u529f");
                // error_no 0 is already set at this point, and startApp returns quietly when the
                // package has no launch intent.
                startApp(BasicGeneralActivity.this, appUrl);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {
                result.put("error_no", "-5020201");
                result.put("error_info", "App\u6807\u5fd7\u4e0d\u80fd\u4e3a\u7a7a");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result.toString();
    }

    /**
     * Names not in the engine's module map, or a missing engine, are only logged or ignored.
     */
    private void handler50101(String targetModule) {
        CoreApplication app = (CoreApplication) getApplication();
        AppEngine mEngine = app.getAppEngine();
        if (mEngine == null) {
            Log.d("tk_engine", "50101 mEngine = null;");
            return;
        }
        if (mEngine.getModuleDefineMap().containsKey(targetModule)) {
            ModuleBean module = (ModuleBean) mEngine.getModuleDefineMap().get(targetModule);
            // 类别2的模块以独立Activity启动
            if (module != null && 2 == module.getCategory()) {
                Class<?> cls;
                try {
                    // The class name comes from the module definition and is started with the
                    // engine as context.
                    cls = Class.forName(((ModuleBean) mEngine.getModuleDefineMap().get(targetModule)).getCls());
                    Intent intent = new Intent(mEngine, cls);
                    mEngine.startActivity(intent);
                } catch (ClassNotFoundException e) {
                    Logger.info(MessageService.class, "\u672a\u627e\u5230\u5bf9\u5e94\u7684Activity: " + targetModule);
                }
            }else{
                mEngine.getSlideMenu().close(false);
                mEngine.getMenu().setButtonCheckedByModule(targetModule);
            }
        }
    }


    /**
     * 根据包名启动app 公共方法
     * @param context
     * @param appUrl
     */
    private void startApp(Context context,String appUrl){
        Intent run = new Intent();
        PackageManager packageManager = context.getPackageManager();
        // Returns null when the package is not installed or has no launcher activity; in that case
        // nothing is started.
        run = packageManager.getLaunchIntentForPackage(appUrl);
        if (run == null) {
            return;
        }
        // NEW_TASK lets a non-activity context start it. CLEAR_TOP with RESET_TASK_IF_NEEDED
        // brings an existing task of that app to the front.
        run.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        context.startActivity(run);
    }
}
