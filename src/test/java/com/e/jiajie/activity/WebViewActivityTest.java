/*
 * Checks the screen that shows a titled web page taken from the "webView_title" and "webView_url"
 * extras. The first test reaches it the way a worker would, from a home banner and from the income
 * explanation button, and compares the title and the loaded url. The second runs with no active
 * network and expects the bundled offline page. It then uses the page's "webviewerr" JavaScript
 * interface as its retry: once the network is back, retry loads the asked url, and after a load
 * error the bundled error page's retry does the same.
 */
package com.e.jiajie.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.TextView;

import java.util.Scanner;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowConnectivityManager;

import com.e.jiajie.AppTest;
import com.e.jiajie.R;
import com.e.jiajie.customview.ProgressWebView;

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
        // Home may start activities by itself while loading, so the queue is emptied; the next
        // started intent must then come from a banner tap.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // set aside what Home opened by itself
        }
        // only the first banner (type 1) links to a page; the shown pages are tapped in turn
        for (int i = 0; i < banners.getChildCount(); i++) {
            banners.getChildAt(i).performClick();
        }
        assertPage("阿姨服务规范", "http://m.homeservice.example/auntRule.html", nextStarted());

        // Switches Main to the mainTabMenuUn tab, whose action bar right button opens the income
        // explanation.
        main.findViewById(R.id.mainTabMenuUn).performClick();
        main.findViewById(R.id.actionBar_btn_right).performClick();
        assertPage("收入说明", "http://m.homeservice.example/auntIncomeExplain.html", nextStarted());
    }

    @Test
    public void offlineThePageShowsTheBundledOfflinePageWhoseRetryLoadsTheAskedUrl() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is kept before it is cleared so that it can be restored before the
        // retry.
        NetworkInfo connected = connectivity.getActiveNetworkInfo();
        ShadowConnectivityManager network = shadowOf(connectivity);
        network.setActiveNetworkInfo(null);
        String url = "http://m.homeservice.example/auntRule.html";
        WebViewActivity page = start(WebViewActivity.class,
                new Intent(app, WebViewActivity.class).putExtra("webView_title", "阿姨服务规范").putExtra("webView_url", url));
        WebView view = webView(page);
        assertEquals("file:///android_asset/html/nonet.html", shadowOf(view).getLastLoadedUrl());
        // Both bundled pages must call window.webviewerr.goBack(), the same interface looked up
        // below, so the retry on either page reaches the activity's callback.
        for (String bundled : new String[] {"html/nonet.html", "html/err.html"}) {
            Scanner html = new Scanner(app.getAssets().open(bundled), "UTF-8").useDelimiter("\\A");
            assertTrue(bundled, html.next().contains("window.webviewerr.goBack()"));
        }

        network.setActiveNetworkInfo(connected);
        // The interface registered under "webviewerr" is the ProgressWebView.CallBack whose goBack
        // acts as retry.
        ProgressWebView.CallBack retry = (ProgressWebView.CallBack) shadowOf(view).getJavascriptInterface("webviewerr");
        retry.goBack();
        // Idling runs any work the callback posted to the main thread before the last loaded url
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(url, shadowOf(view).getLastLoadedUrl());

        // a failed load shows the error page, whose retry still asks for the page
        shadowOf(view).getWebViewClient().onReceivedError(view, -2, "net::ERR_NAME_NOT_RESOLVED", url);
        assertEquals("file:///android_asset/html/err.html", shadowOf(view).getLastLoadedUrl());
        retry.goBack();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
    }

    /**
     * Checks that the intent targets WebViewActivity, starts it, and compares the action bar title
     * and the WebView's last loaded url with the expected pair.
     */
    private void assertPage(String title, String url, Intent intent) {
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        WebViewActivity page = start(WebViewActivity.class, intent);
        assertEquals(title, ((TextView) page.findViewById(R.id.actionBar_title)).getText().toString());
        assertEquals(url, shadowOf(webView(page)).getLastLoadedUrl());
    }
}
