package com.jalvirex.android.base.update;

import com.jalvirex.android.quotation.QuotationApplication;
import com.jalvirex.investqylc.EngineHost;

/** The app on a host whose SD card is mounted when the app starts, as a device's is (Robolectric's has none). */
public class SdCardApplication extends QuotationApplication {

    @Override
    public void onCreate() {
        // Mounts before super.onCreate so startup code already sees the card.
        EngineHost.mountExternalStorage();
        super.onCreate();
    }
}
