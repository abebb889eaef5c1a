/*
 * Records uncaught exceptions and lets the app report them on its next start. Once beginCatchCrash
 * installs the singleton as the default handler, each uncaught exception is posted to CrashReport
 * and a short message is saved in the default SharedPreferences under "isCrash" and "CrashInfo".
 * After that, either the app is relaunched or the handler that was default before this one takes
 * over, as chosen by setRestart. On a later start, getCatchCrash reads that record and clears it.
 */
package com.jalvirex.aqf.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

import com.tencent.bugly.crashreport.CrashReport;

import java.lang.Thread.UncaughtExceptionHandler;

/**
 * 异常辅助类
 */
public class CrashHelper implements UncaughtExceptionHandler {
    /**
     * Created lazily by getInstance. The Context passed on the first call is kept, and Context
     * arguments on later calls are ignored.
     */
    private static CrashHelper mThis = null;
    
    private Context mContext = null;
    
    /**
     * False by default, so unless setRestart(true) is called, a crash is passed on to the earlier
     * handler.
     */
    private boolean mIsRestart = false;
    
    /**
     * Captured in the constructor, before beginCatchCrash replaces the default handler;
     * stopCatchCrash puts it back.
     */
    private UncaughtExceptionHandler mDefaultHandler = null;
    
    private CrashHelper(Context c) {
        mContext = c;
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }
    
    public static CrashHelper getInstance(Context c) {
        // The second check inside the lock stops two threads that both saw null from each creating
        // an instance.
        if (mThis == null) {
            synchronized(CrashHelper.class) {
                if (mThis == null) {
                    mThis = new CrashHelper(c);
                }
            }
        }
        
        return mThis;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Both reporting steps run before either branch, because restart kills the process and the
        // earlier handler may end it too.
        CrashReport.postCatchedException(ex);
        writeCrashInfo(ex);
        if (mIsRestart) {
            restart();
        } else {
            // Restoring the earlier handler first makes the next line's
            // getDefaultUncaughtExceptionHandler return that handler rather than this one.
            stopCatchCrash();
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(thread, ex);
        }
    }
    
    public void setRestart(boolean isRestart) {
        mIsRestart = isRestart;
    }
    
    /**
     * 重启应用程序
     */
    public void restart() {
        // The launch intent for the app's own package is started with FLAG_ACTIVITY_CLEAR_TOP, and
        // then the current process is killed.
        new Thread() {
            public void run() {
                Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(mContext.getPackageName());   
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mContext.startActivity(intent);
                android.os.Process.killProcess(android.os.Process.myPid());
            };
        }.start();
    }
    
    /**
     * The callback runs only if a crash was recorded. Afterwards only the two crash keys are
     * removed from the default preferences file.
     */
    public void getCatchCrash(OnCatchCrash onCatchCrash) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext); 
        boolean isCrash = sp.getBoolean("isCrash", false);
        if (isCrash) {
            // The fallback text is used when "isCrash" is set but writeCrashInfo stored no
            // "CrashInfo", which happens when it found no text.
            String crashInfo = sp.getString("CrashInfo", "unKnow,Exception lead to Crash");
            onCatchCrash.onCatchCrash(crashInfo);
            sp.edit().remove("isCrash").remove("CrashInfo").commit();
        }
    }
    
    public static interface OnCatchCrash {
        public void onCatchCrash(String message);
    }
    
    /**
     * 将异常信息写到本地
     * @param ex
     */
    private void writeCrashInfo(Throwable ex) {
        try {
            String crashInfo = null;
            // The cause's message is preferred. For example, a RuntimeException wrapping an
            // IOException("disk full") is stored as "disk full".
            Throwable cause = ex.getCause();
            if (cause != null) {
                crashInfo = cause.getMessage();
            } else {
                crashInfo = ex.getMessage();
            }
            // When the chosen message is null, the class name of ex itself (not of its cause) is
            // used. For example, a bare NullPointerException is stored as
            // "java.lang.NullPointerException".
            if (crashInfo == null) {
                String errName = ex.getClass().getName();
                if (errName != null) {
                    crashInfo = errName;
                }
            }
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
            Editor editor = sp.edit();
            editor.putBoolean("isCrash", true);
            if (crashInfo != null) {
                editor.putString("CrashInfo", crashInfo);
            }
            // commit writes synchronously, so the record reaches storage before restart kills the
            // process.
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 开始捕获Crash
     */
    public void beginCatchCrash() {
        Thread.setDefaultUncaughtExceptionHandler(this);
    }
    
    /**
     * 停止捕获Crash
     */
    public void stopCatchCrash() {
        if (mDefaultHandler != null) {
            Thread.setDefaultUncaughtExceptionHandler(mDefaultHandler);
        }
    }
}
