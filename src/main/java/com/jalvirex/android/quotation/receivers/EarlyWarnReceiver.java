/*
 * Turns a stock alert broadcast into a system notification. onReceive copies the alert extras into
 * fields and then calls notification. notification builds text for the alert type, shows it in a
 * custom RemoteViews layout with sound and vibration, and makes a tap open the stock details
 * screen for that stock. The fields hold only one alert at a time, so notification must run right
 * after they are filled.
 */
package com.jalvirex.android.quotation.receivers;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.jalvirex.android.app_engine.utils.AppUtils;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.activities.StockDetailsFragmentActivity;

/**
 * 接收股票预警广播并发出通知
 *
 */
public class EarlyWarnReceiver extends BroadcastReceiver {

    /**
     * This static counter serves as both the notification id and the PendingIntent request code.
     * It goes up by one per alert, so each alert gets its own notification and pending intent
     * instead of replacing the previous one. It starts at 0 in each process.
     */
    private static int messageNotificationID;
    /**股票类型**/
    private String stockType;
    private Context mContext;
    /**股票名称**/
    private String stockName;
    private String stockCode;
    private String stockMarket;
    /**时间**/
    private String time;
    /**提示**/
    private String value;
    /**指数类型(涨跌幅, 目标价, 盈亏价)**/
    private String type;
    /**当前价**/
    private double now;

    @Override
    public void onReceive(Context context, Intent intent) {

        // Broadcasts with any other action are ignored.
        if (intent.getAction().equals("com.jalvirex.aqf.warn.action")) {
            mContext = context;
            stockType = intent.getStringExtra("stockType");
            stockName = intent.getStringExtra("stockName");
            stockCode = intent.getStringExtra("stockCode");
            stockMarket = intent.getStringExtra("stockMarket");
            time = intent.getStringExtra("time");
            value = intent.getStringExtra("value");
            type = intent.getStringExtra("type");
            // If the "now" extra is missing, the price reads as 0.
            now = intent.getDoubleExtra("now", 0);
            notification();
        }
    }

    /**
     * 通过notification推送当前提醒
     **/
    private void notification() {

        String content = "";
        //type :'0'涨跌幅 '1' 盈利 '2' 亏损
        if ("0".equals(type)) {
            content = time + stockName + "涨跌幅达到设置的" + value;
        } else if ("1".equals(type)) {
            content = time + stockName + "价格达到" + now + "元,达到您设置上涨目标价" + value;
        } else if ("2".equals(type)) {
            content = time + stockName + "价格达到" + now + "元,达到您设置下跌目标价" + value;
        }

        RemoteViews notifyLayout = new RemoteViews(mContext.getPackageName(), R.layout.service_stock_warning_notify_layout);
        notifyLayout.setTextViewText(R.id.notify_cotent_tv, content);
        notifyLayout.setTextViewText(R.id.notify_title_tv,AppUtils.getAppName(mContext) + "提醒");

        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new NotificationCompat.Builder(mContext).setContent(notifyLayout)
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.ic_launcher)
                .build();

        Intent stockIntent = new Intent(mContext, StockDetailsFragmentActivity.class);
        stockIntent.putExtra("stockName", stockName);
        stockIntent.putExtra("stockCode", stockCode);
        stockIntent.putExtra("stockMarket", stockMarket);
        stockIntent.putExtra("stockType", stockType);

        // Each alert has a distinct request code, so FLAG_UPDATE_CURRENT does not replace the
        // stock extras held by an earlier alert's pending intent.
        PendingIntent pi = PendingIntent.getActivity(mContext,
                messageNotificationID, stockIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        notification.contentIntent = pi;
        manager.notify(messageNotificationID, notification);
        messageNotificationID += 1;
    }

}
