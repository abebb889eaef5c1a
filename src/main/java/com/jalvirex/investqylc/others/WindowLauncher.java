/*
 * Shows one announcement popup over other apps through the WindowManager, using one shared
 * instance. showPopupWindow inflates the layout with the given title and HTML body, sizes the
 * window from the screen and adds it. The close button and the back key both call hidePopupWindow,
 * which removes the view. The isShown flag ties these paths together: it blocks a second popup
 * while one is shown, and it is cleared when the view is removed or when adding it fails.
 */
package com.jalvirex.investqylc.others;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.jalvirex.android.app_engine.utils.ScreenUtils;
import com.jalvirex.investqylc.R;

/**
 * 弹出窗口类<br/>
 * 外部调用方法：先获取实例getInstance()，然后showPopupWindow()弹出窗口
 */
public class WindowLauncher
{

    /**
     * Created lazily by getInstance and kept for the life of the process, so isShown and mView
     * persist between popups.
     */
    private static WindowLauncher instance = null; // 本类的唯一实例

    private View mView = null;
    private WindowManager mWindowManager = null;
    private Activity mActivity = null;

    /**
     * Set before the view is added and cleared on removal; while it is true, further
     * showPopupWindow calls only log and return.
     */
    public Boolean isShown = false;

    private final static String TAG = "WindowLauncher";

    private final static int WINDOW_WIDTH_OF_SCREEN = 560;
    private final static int WINDOW_HEIGHT_OF_SCREEN = 750;

    /**
     * 单例的构造函数
     */
    private WindowLauncher()
    {
    }

    /**
     * 获取实例
     *
     * @return
     *     返回本类的唯一实例
     */
    public synchronized static WindowLauncher getInstance()
    {
        // getInstance is synchronized, so two threads calling it at once still get the same
        // instance.
        if (instance == null)
        {
            instance = new WindowLauncher();
        }
        return instance;
    }

    /**
     * 弹出窗口显示
     * @param activity 调用该方法的activity
     * @param title 窗口标题
     * @param body 窗口内容
     */
    public void showPopupWindow(Activity activity, String title, String body){

        if (isShown)
        {
            Log.e(TAG, "WindowLauncher类弹出window出错！已经有一个本类window出现了，请等它关闭后在弹出下一个window！");
            return;
        }
        else
        {
            isShown = true;
        }

        mActivity = activity;
        mWindowManager = (WindowManager)mActivity
                .getSystemService(Context.WINDOW_SERVICE); // 获取WindowManager
        setUpView(activity, title, body);

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // TYPE_SYSTEM_ALERT draws over other apps and needs the overlay permission; without it
        // addView throws, and isShown is cleared again before the exception propagates.
        params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        params.flags = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
        // The window covers 60% of the screen height and 75% of its width, truncated to int; on a
        // 1080 by 1920 screen that is 1152 high and 810 wide.
        params.height = (int)(ScreenUtils.getScreenHeight(mActivity) * 0.6);
        params.width = (int)(ScreenUtils.getScreenWidth(mActivity) * 0.75);
        params.gravity = Gravity.CENTER;
        try
        {
            mWindowManager.addView(mView, params); //任意位置基于桌面显示
        }
        catch (RuntimeException e)
        {
            isShown = false;
            throw e;
        }

    }

    public void hidePopupWindow() {
        // Does nothing unless a popup is showing, so extra clicks or back presses after it has
        // closed are harmless.
        if (isShown && (null != mView)){
            mWindowManager.removeView(mView);
            isShown = false;
        }
    }
    /**
     * 设置 弹出的View
     *
     * @param body
     * @param title
     */
    private void setUpView(Context context, String title, String body) {

        // A fresh view is inflated on every show, with no parent, and it replaces the one removed
        // earlier.
        mView = LayoutInflater.from(context).inflate(R.layout.announcement_window, null);
        TextView tv_title = (TextView)mView.findViewById(R.id.tv_announce_title);
        TextView tv_content = (TextView)mView.findViewById(R.id.tv_announce_content);
        tv_title.setText(title);
        // The body is parsed as HTML, so markup in it is rendered rather than shown as text.
        tv_content.setText(Html.fromHtml(body));
        Button negativeBtn = (Button)mView.findViewById(R.id.bu_announce_negativeBtn);
        negativeBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                hidePopupWindow();
            }
        });

        mView.setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {

                // Only the back key is consumed; returning false lets other keys go on to normal
                // handling.
                boolean handled = false;

                switch (keyCode){
                    case KeyEvent.KEYCODE_BACK:
                    {
                        // 返回事件
                        hidePopupWindow();
                        handled = true;
                        break;
                    }
                    default:
                    {
                        break;
                    }
                }

                return handled;
            }
        });

    }
}
