package com.e.jiajie.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.junit.Test;

import com.e.jiajie.AppTest;
import com.e.jiajie.R;

public class WebViewActivityTest extends AppTest {

    @Test
    public void aBannerAndTheIncomeExplanationOpenTheirPages() throws Exception {
        loggedInAs(TOKEN_1);
        start(LaunchActivity.class);
        final MainActivity main = start(MainActivity.class, nextStarted());
        final ViewPager banners = (ViewPager) main.findViewById(R.id.vp);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return banners.getChildCount() > 0;
            }
        });
        while (shadowOf(app).getNextStartedActivity() != null) {
            // set aside what Home opened by itself
        }
        // only the first banner (type 1) links to a page; the shown pages are tapped in turn
        for (int i = 0; i < banners.getChildCount(); i++) {
            banners.getChildAt(i).performClick();
        }
        assertPage("阿姨服务规范", "http://m.homeservice.example/auntRule.html", nextStarted());

        main.findViewById(R.id.mainTabMenuUn).performClick();
        main.findViewById(R.id.actionBar_btn_right).performClick();
        assertPage("收入说明", "http://m.homeservice.example/auntIncomeExplain.html", nextStarted());
    }

    private void assertPage(String title, String url, Intent intent) {
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        WebViewActivity page = start(WebViewActivity.class, intent);
        assertEquals(title, ((TextView) page.findViewById(R.id.actionBar_title)).getText().toString());
        assertEquals(url, shadowOf(webView(page)).getLastLoadedUrl());
    }
}
