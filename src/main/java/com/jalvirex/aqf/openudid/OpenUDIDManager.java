package com.jalvirex.aqf.openudid;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.security.SecureRandom;

/**
 * 设备唯一标识(OpenUDID)：首次sync时生成并保存在SharedPreferences中，之后一直沿用。
 */
public class OpenUDIDManager {

    private static final String PREFS_NAME = "openudid_prefs";
    private static final String PREF_KEY = "openudid";

    private static String sOpenUDID = null;

    /** 读取或生成本机的OpenUDID */
    public static synchronized void sync(Context context) {
        // The method is synchronized, so the read, generate and store steps run under one class
        // lock and one process stores only one id.
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String udid = prefs.getString(PREF_KEY, null);
        if (udid == null) {
            udid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // 模拟器和部分设备的ANDROID_ID无效，改用随机值
            if (udid == null || udid.length() < 15 || "9774d56d682e549c".equals(udid)) {
                byte[] bytes = new byte[8];
                new SecureRandom().nextBytes(bytes);
                StringBuilder sb = new StringBuilder();
                for (byte b : bytes) {
                    // %02x keeps the leading zero, so 8 bytes always give 16 hex characters; a
                    // byte of -1 appends "ff".
                    sb.append(String.format("%02x", b));
                }
                udid = sb.toString();
            }
            // commit() writes before returning, so the id is on disk once sync returns, and later
            // syncs reuse it instead of generating a new one.
            prefs.edit().putString(PREF_KEY, udid).commit();
        }
        sOpenUDID = udid;
    }

    /** sync之前为null */
    public static String getOpenUDID() {
        return sOpenUDID;
    }
}
