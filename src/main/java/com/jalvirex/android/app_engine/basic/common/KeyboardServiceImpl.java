/*
 * Wraps a KeyboardManager for a single request message. The constructor reads "keyboardType" and
 * "theme" from the request's JSON, sets the manager theme, builds the manager and attaches a
 * listener that routes every key press into callbackKeyEvent. Each press is written as a "keyCode"
 * entry into the request's own JSON object and sent back to the request's "source" under message
 * ID 50212. dismiss hides the keyboard and sends ID 10010 with no body, while dismissQuite only
 * hides it. The constructor must run before show or dismiss, since both use the manager it
 * creates.
 */
package com.jalvirex.android.app_engine.basic.common;

import android.app.Activity;

import com.jalvirex.android.app_engine.beans.AppMsg;
import com.jalvirex.android.app_engine.interfaces.IAppControl;
import com.jalvirex.android.base.keyboard.KeyboardManager;
import com.jalvirex.android.base.keyboard.OnKeyboardActionListener;

import org.json.JSONException;
import org.json.JSONObject;

public class KeyboardServiceImpl {

    private KeyboardManager mManager=null;
    private IAppControl mAppControl;
    private AppMsg mAppMsg;

    public KeyboardServiceImpl(Activity activity, IAppControl appControl, AppMsg msg) {

        this.mAppControl=appControl;
        this.mAppMsg=msg;
        // The listener is assigned here, before the manager exists, so that it can be registered
        // once the manager is built; the field itself is declared at the end of the class.
        mKeyboardActionListener = new OnKeyboardActionListener() {
            @Override
            public void onKey(int keyCode) {
                callbackKeyEvent(keyCode);
            }
        };
        // Defaults apply when keys are missing: keyboard type 1 and theme "light".
        short keyboardType = (short)msg.getMessage().optInt("keyboardType", 1);
        String style = msg.getMessage().optString("theme", "light");
        // The theme is set statically before the manager is constructed. "light" maps to 1 and
        // "night" to 2; any other string leaves the theme as it was.
        if ("light".equals(style)) {
            KeyboardManager.setTheme((short)1);
        }else if ("night".equals(style)) {
            KeyboardManager.setTheme((short)2);
        }

        // Types 4 and 5 pass true as the third constructor argument. Type 7 and every other type
        // pass false.
        if(4 == keyboardType){
            mManager=new KeyboardManager(activity, keyboardType, true);
        }else if(5 == keyboardType){
            mManager=new KeyboardManager(activity, keyboardType, true);
        }else if(7 == keyboardType){
            mManager=new KeyboardManager(activity, keyboardType, false);
        }else{
            mManager=new KeyboardManager(activity, keyboardType, false);
        }
        mManager.setExportActionListener(mKeyboardActionListener);

    }

    private void callbackKeyEvent(int keyCode) {
        String source = "";
        // Without a request message the reply goes to an empty source.
        if(mAppMsg.getMessage() != null){
            source = mAppMsg.getMessage().optString("source", "");
        }
        //组装返回数据
        JSONObject jsonObject = mAppMsg.getMessage();
        // The reply reuses the request's JSONObject, so each press overwrites the previous
        // "keyCode" on that same object.
        try {
            // Positive codes are sent as a character; for example, 65 becomes "A".
            if(keyCode > 0){
                jsonObject.put("keyCode", String.valueOf((char)keyCode));
            }else{
                // 特殊按键转换为调用方约定的键码
                String keyCodeStr;
                // -4 and -3 both call dismiss first, so the caller receives 10010 before the 50212
                // reply carrying "-3". The other listed codes map to fixed strings. Zero or any
                // unlisted negative code is sent as its decimal text, so -5 becomes "-5".
                switch (keyCode) {
                    case -4:
                        dismiss();
                        keyCodeStr = String.valueOf(-3);
                        break;
                    case -3:
                        dismiss();
                        keyCodeStr = String.valueOf(-3);
                        break;
                    case -14:
                        keyCodeStr = "002";
                        break;
                    case -13:
                        keyCodeStr = "000";
                        break;
                    case -15:
                        keyCodeStr = "300";
                        break;
                    case -12:
                        keyCodeStr = "601";
                        break;
                    case -11:
                        keyCodeStr = "600";
                        break;
                    default:
                        keyCodeStr = String.valueOf(keyCode);
                        break;
                }
                jsonObject.put("keyCode", keyCodeStr);
            }
        } catch (JSONException e) {
        }

        //返回到调用者
        AppMsg msg = new AppMsg(source, String.valueOf(50212), jsonObject);
        mAppControl.sendMessage(msg);
    }

    public void show(){
        mManager.show();
    }

    public void dismiss(){
        mManager.dismiss();
        String source = "";
        if(mAppMsg.getMessage() != null){
            source = mAppMsg.getMessage().optString("source", "");
        }
        //返回到调用者
        AppMsg msg = new AppMsg(source, String.valueOf(10010), null);
        mAppControl.sendMessage(msg);
    }
    /**
     * Hides the keyboard without sending the 10010 notice that dismiss sends.
     */
    public void dismissQuite(){
        mManager.dismiss();
    }
    private OnKeyboardActionListener mKeyboardActionListener;
}
