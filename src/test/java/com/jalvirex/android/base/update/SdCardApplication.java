package com.jalvirex.android.base.update;

import android.os.Environment;

import com.jalvirex.android.quotation.QuotationApplication;

import org.robolectric.shadows.ShadowEnvironment;

/** The app on a host whose SD card is mounted when the app starts (Robolectric's has none). */
public class SdCardApplication extends QuotationApplication {

    @Override
    public void onCreate() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        super.onCreate();
    }
}
