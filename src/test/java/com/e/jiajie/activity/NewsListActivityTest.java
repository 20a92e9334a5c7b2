/*
 * Drives the news flow from Home. A stored push headline and link make Home show its prompt dot
 * and news bar. The action bar's left button opens the news list, a link tap in the list's WebView
 * starts the detail screen, and the list's back button returns to Home. Both tests begin through
 * home(), which logs in as worker 1, waits for Home's unfinished-order tile to fill, and empties
 * the queue of started screens, so each later nextStarted call sees only screens the taps opened.
 */
package com.e.jiajie.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.junit.Test;

import com.e.jiajie.AppTest;
import com.e.jiajie.R;
import com.e.jiajie.utils.SPUtils;

public class NewsListActivityTest extends AppTest {

    private static final String LIST_URL = "http://portal.homeservice.example/pages/list-two.html";
    private static final String NEWS_URL = "http://portal.homeservice.example/pages/news-7.html";

    @Test
    public void aLinkOpensTheDetailAndOpeningTheStoredNewsClearsHomesPrompts() throws Exception {
        // The title and URL are stored before Home starts, so Home finds a pending news item and
        // the visibility checks below start from VISIBLE.
        SPUtils.put(app, "jpush_news_title", "五一服务安排");
        SPUtils.put(app, "jpush_news_url", NEWS_URL);
        MainActivity main = home();
        final View prompt = main.findViewById(R.id.actionBar_leftBtn_prompt);
        final View newsBar = main.findViewById(R.id.home_news_include);
        assertEquals(View.VISIBLE, prompt.getVisibility());
        assertEquals(View.VISIBLE, newsBar.getVisibility());

        main.findViewById(R.id.actionBar_btn_left).performClick();
        NewsListActivity list = start(NewsListActivity.class, nextStarted(NewsListActivity.class));
        WebView page = webView(list);
        assertEquals(LIST_URL, shadowOf(page).getLastLoadedUrl());

        // a tap on the page's link, handed to the client as the WebView does
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, NEWS_URL));
        // The client returning true means it handled the link itself, by starting the detail
        // screen with the tapped URL as its webView_url extra.
        Intent detail = nextStarted(NewsDetailActivity.class);
        assertEquals(NEWS_URL, detail.getStringExtra("webView_url"));
        // Opening the stored news blanks its title at once. Home hides the prompt (INVISIBLE) and
        // removes the news bar (GONE) only later, so those two are waited for rather than asserted
        // directly.
        assertEquals("", SPUtils.get(app, "jpush_news_title", ""));
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return prompt.getVisibility() == View.INVISIBLE && newsBar.getVisibility() == View.GONE;
            }
        });

        NewsDetailActivity news = start(NewsDetailActivity.class, detail);
        assertEquals(NEWS_URL, shadowOf(webView(news)).getLastLoadedUrl());
        assertEquals("消息详情", ((TextView) news.findViewById(R.id.actionBar_title)).getText().toString());
    }

    @Test
    public void theBackButtonRefreshesHome() throws Exception {
        MainActivity main = home();
        final TextView unfinished = (TextView) main.findViewById(R.id.home_unfinished_order_tv);
        main.findViewById(R.id.actionBar_btn_left).performClick();
        NewsListActivity list = start(NewsListActivity.class, nextStarted(NewsListActivity.class));

        // The tile is blanked first, so the wait below can pass only if Home refills it after the
        // list closes, not from Home's first load.
        unfinished.setText("");
        list.findViewById(R.id.actionBar_btn_left).performClick();
        assertTrue(list.isFinishing());
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return unfinished.getText().toString().startsWith("未完成订单");
            }
        });
    }

    /** Main of worker 1 once Home has loaded, with the screens Home opened by itself set aside. */
    private MainActivity home() throws Exception {
        loggedInAs(TOKEN_1);
        MainActivity main = start(MainActivity.class);
        final TextView unfinished = (TextView) main.findViewById(R.id.home_unfinished_order_tv);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return unfinished.getText().toString().startsWith("未完成订单");
            }
        });
        // Each getNextStartedActivity call removes one started Intent, so this empty loop ends
        // once the queue is empty.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drained
        }
        return main;
    }

    /**
     * Takes the next started Intent and fails unless its component is the given screen class, then
     * returns it ready for start().
     */
    private Intent nextStarted(Class<? extends Activity> screen) throws Exception {
        Intent next = nextStarted();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }
}
