package com.jalvirex.investqylc.receivers;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 短信观察者：短信库变化时读取最新一条未读收件箱短信，取出其中的验证码，
 * 以 Message.obj 交给构造时传入的 Handler。
 */
public class SmsContent extends ContentObserver
{
    private static final Uri SMS_INBOX = Uri.parse("content://sms/inbox");

    /** 短信里连续 4 到 8 位数字视为验证码 */
    private static final Pattern VERIFY_CODE = Pattern.compile("(?<!\\d)(\\d{4,8})(?!\\d)");

    private Handler mHandler;

    private Context mContext;

    public SmsContent(Handler handler, Context context)
    {
        // Passing the handler makes onChange run on the handler's thread.
        super(handler);
        mHandler = handler;
        mContext = context;
    }

    @Override
    public void onChange(boolean selfChange)
    {
        super.onChange(selfChange);
        Cursor cursor = null;
        try
        {
            cursor = mContext.getContentResolver().query(SMS_INBOX, new String[] { "body" },
                    "read=?", new String[] { "0" }, "date desc");
            if (cursor == null || !cursor.moveToFirst())
            {
                return;
            }
            String body = cursor.getString(cursor.getColumnIndex("body"));
            // The first run of 4 to 8 digits not next to another digit wins. "No.12345, code 6789"
            // gives "12345", and a 9-digit run gives nothing.
            Matcher matcher = VERIFY_CODE.matcher(body);
            if (matcher.find())
            {
                Message msg = mHandler.obtainMessage();
                msg.obj = matcher.group(1);
                mHandler.sendMessage(msg);
            }
        }
        catch (Exception e)
        {
            // Failures, such as a missing SMS read permission, are swallowed and no message is
            // sent.
            e.printStackTrace();
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
    }
}
