package com.jalvirex.android.quotation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.jalvirex.android.quotation.activities.*;
import com.jalvirex.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchShotScratch {
    @Test
    public void shots() throws Exception {
        StubServer.start();
        android.app.Application app = RuntimeEnvironment.getApplication();
        Activity s = Robolectric.buildActivity(StockCodeSearchActivity.class).setup().get();
        Steps.type(s, "6");
        Thread.sleep(1500); Wait.until(() -> true);
        shot(s, "search");
        Activity w = Robolectric.buildActivity(EarlyWarnActivity.class, new Intent(app, EarlyWarnActivity.class).putExtra("stockName", "浦发银行")
                .putExtra("stockCode", "600000").putExtra("stockMarket", "SH").putExtra("type", "2")).setup().get();
        ((com.jalvirex.android.quotation.views.ToggleView) w.findViewById(R.id.tog_rose)).setChecked(true);
        Thread.sleep(1500); Wait.until(() -> true);
        shot(w, "warn");
        Activity o = Robolectric.buildActivity(OptionalActivity.class).setup().get();
        Thread.sleep(2500); Wait.until(() -> true);
        shot(o, "optional");
        Activity e = Robolectric.buildActivity(EditOptionalActivity.class).setup().get();
        shot(e, "edit");
        Activity c = Robolectric.buildActivity(NewStockCalendarListActivity.class).setup().get();
        Thread.sleep(2500); Wait.until(() -> true);
        shot(c, "calendar");
        Activity d = Robolectric.buildActivity(NewStockCalendarDetailActivity.class, new Intent(app, NewStockCalendarDetailActivity.class).putExtra("stockName", "江山欧派")
                .putExtra("stockCode", "603208").putExtra("stockMarket", "SH")).setup().get();
        Thread.sleep(1500); Wait.until(() -> true);
        shot(d, "calendar_detail");
    }

    private static void shot(Activity a, String name) throws Exception {
        View v = a.getWindow().getDecorView();
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 800);
        Bitmap b = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream("/tmp/search-shot-" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
    }
}
