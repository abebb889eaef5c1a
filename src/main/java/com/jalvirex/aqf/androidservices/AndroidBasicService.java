/*
 * A base service that runs one repeating TimerTask at a time on a Timer owned by each instance.
 * Subclasses call startTimer to replace the current task and stopTimer to cancel it. The service
 * does not support binding.
 */
package com.jalvirex.aqf.androidservices;

import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.jalvirex.adf.core.BasicService;

import java.util.Timer;
import java.util.TimerTask;

public class AndroidBasicService extends BasicService {
    private Timer     mTimer;
    private TimerTask mTimerTask;

    public AndroidBasicService() {
        mTimer = new Timer();
    }

    /**
     * 任务启动
     *
     * @param timerTask 继承的重写了run方法的任务对象
     * @param delay 开始的时延(单位毫秒 )
     * @param period 任务执行间隔(单位毫秒)
     */
    protected void startTimer(TimerTask timerTask, long delay, long period) {
        // The previous task is cancelled first so that only one task keeps repeating. Exceptions
        // from Timer.schedule, such as for a task already scheduled or cancelled, are caught and
        // logged.
        stopTimer();
        try {
            this.mTimerTask = timerTask;
            this.mTimer.schedule(timerTask, delay, period);
            Log.i("DEBUG", this.getClass().getSimpleName() + "服务开启");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 任务结束
     */
    protected void stopTimer() {
        try {
            if (this.mTimerTask != null)
                mTimerTask.cancel();
            Log.i("DEBUG", this.getClass().getSimpleName() + "服务关闭");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
