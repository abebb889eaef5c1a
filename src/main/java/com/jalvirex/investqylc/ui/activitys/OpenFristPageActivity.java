/*
 * First page with a button that starts OpenWebActivity. The first time the window focus changes,
 * it sends message 1000 to the price module through the app control stored by init. The back key
 * needs two presses within two seconds to exit the app; a single press only shows a hint.
 */
package com.jalvirex.investqylc.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.jalvirex.adf.core.CoreApplication;
import com.jalvirex.android.app_engine.beans.AppMsg;
import com.jalvirex.android.app_engine.engine.TKActivity;
import com.jalvirex.android.app_engine.interfaces.IAppContext;
import com.jalvirex.android.app_engine.interfaces.IAppControl;
import com.jalvirex.android.app_engine.interfaces.IID;
import com.jalvirex.android.app_engine.interfaces.IModule;
import com.jalvirex.android.app_engine.ui.OpenWebActivity;
import com.jalvirex.investqylc.R;

public class OpenFristPageActivity extends TKActivity implements IModule
{


    /**
     * Time of the last back press that showed the hint; it starts at 0, so the first press always
     * shows it.
     */
    private long mExitTime;

    protected IAppControl mAppControl = null;

    private String mExitAppHint = "再按一次退出程序";
    /**
     * Makes the price message go out once per activity instance, on the first focus change only.
     */
    private boolean isfrist = true;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_frist);
        findViewById(R.id.but_goto_open).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(OpenFristPageActivity.this, OpenWebActivity.class);
                startActivity(intent);
            }
        });
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        if (isfrist)
        {
            AppMsg msgOpenModuleOpen = new AppMsg("price", "", "1000", null);
            // Needs init to have set mAppControl before the window first gains focus.
            mAppControl.sendMessage(msgOpenModuleOpen);
            isfrist = false;
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void findViews()
    {

    }

    @Override
    protected void setListeners()
    {

    }

    @Override
    protected void initData()
    {

    }

    @Override
    protected void initViews()
    {

    }

    @Override
    protected void onResume()
    {
        super.onResume();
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
    public void onMessage(AppMsg appMsg)
    {

    }

    @Override
    public String onCallMessage(AppMsg appMsg)
    {
        return null;
    }

    @Override
    public void onUnload()
    {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {

        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // For example, if the hint was shown at 10000 ms, a press at 11500 ms gives 1500,
            // which is not over 2000, so the app exits. A press at 12500 ms instead shows the hint
            // again and resets the time.
            if ((System.currentTimeMillis() - mExitTime) > 2000)
            {
                Toast.makeText(this, mExitAppHint, Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            }
            else
            {
                ((CoreApplication)getApplication()).exit();
            }
            // Back is always consumed here, so the activity never closes through the default back
            // handling.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
