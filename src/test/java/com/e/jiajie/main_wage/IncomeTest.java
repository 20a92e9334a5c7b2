/*
 * Follows the income pages from MainActivity's income tab. A detail link opens
 * IncomeDetailActivity, whose orders link opens IncomeOrderListActivity, and that last page
 * handles further links without opening a screen. follow hands a URL to a page's WebViewClient as
 * the WebView would and returns the intent of the screen it started, which the test then starts
 * for real. assertPage checks each screen's title and loaded URL.
 */
package com.e.jiajie.main_wage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;

import com.e.jiajie.AppTest;
import com.e.jiajie.R;
import com.e.jiajie.activity.MainActivity;

public class IncomeTest extends AppTest {

    private static final String DETAIL_URL = "http://auntm.homeservice.example/salary/detail?month=2016-05";
    private static final String ORDERS_URL = "http://auntm.homeservice.example/salary/order-list?month=2016-05";

    @Test
    public void aLinkInTheIncomeTabOpensTheDetailWhoseLinkOpensTheOrders() throws Exception {
        loggedInAs(TOKEN_1);
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.mainTabMenuUn).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Drains the started-activity record, so nextStarted in follow sees only what the link
        // opens.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // set aside what Home opened by itself
        }

        IncomeDetailActivity detail = start(IncomeDetailActivity.class, follow(main, DETAIL_URL, IncomeDetailActivity.class));
        assertPage(detail, "收入详情", DETAIL_URL);

        IncomeOrderListActivity orders = start(IncomeOrderListActivity.class, follow(detail, ORDERS_URL, IncomeOrderListActivity.class));
        assertPage(orders, "订单", ORDERS_URL);
        // the last page keeps its links to itself
        WebView last = webView(orders);
        // The client still claims the link by returning true, but no screen starts, as the null
        // check below shows.
        assertTrue(shadowOf(last).getWebViewClient().shouldOverrideUrlLoading(last, DETAIL_URL));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** Taps a link on the screen's page, as the WebView hands it to its client, and gives what opened. */
    private Intent follow(Activity screen, String url, Class<? extends Activity> opens) throws Exception {
        WebView page = webView(screen);
        // true means the client handled the URL itself instead of letting the WebView load it.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, url));
        Intent next = nextStarted();
        assertEquals(opens.getName(), next.getComponent().getClassName());
        return next;
    }

    private void assertPage(Activity screen, String title, String url) {
        assertEquals(title, ((TextView) screen.findViewById(R.id.actionBar_title)).getText().toString());
        assertEquals(url, shadowOf(webView(screen)).getLastLoadedUrl());
    }
}
