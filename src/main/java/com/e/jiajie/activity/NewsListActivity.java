/*
 * Shows the news list page in a ProgressWebView with DOM storage enabled. Every link the page
 * tries to load is intercepted and opened in NewsDetailActivity instead. A tapped link that equals
 * the stored push news URL first clears the stored push title and sends two broadcasts to the home
 * screen. Back sends a home broadcast and closes when app_is_running is true; otherwise it starts
 * MainActivity.
 */
package com.e.jiajie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import az.mxl.lib.log.LogUtils;

import com.e.jiajie.R;
import com.e.jiajie.base.BaseActivity4ActionBar;
import com.e.jiajie.customview.ProgressWebView;
import com.e.jiajie.utils.SPUtils;
import com.e.jiajie.utils.UmengUtils;
import com.umeng.analytics.MobclickAgent;

public class NewsListActivity extends BaseActivity4ActionBar {

    private String title;
    private String webUrl;
    private boolean appIsRunning;

    @Override
    public void onBeforeCreate(Bundle savedInstanceState) {
        super.onBeforeCreate(savedInstanceState);
        Intent intent = getIntent();
        title = intent.getStringExtra("webView_title");
        webUrl = intent.getStringExtra("webView_url");
        // Defaults to true, so callers such as MainActivity's news button, which omit the extra,
        // get the broadcast-and-finish back behaviour.
        appIsRunning = intent.getBooleanExtra("app_is_running", true);
    }

    @Override
    public View createContentView() {
        ProgressWebView webView = new ProgressWebView(this);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new MyWebViewClient());
        webView.loadUrl(webUrl);
        return webView;
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {

        initLeftListener(title, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // True: notify the home screen by broadcast, then close. False: start MainActivity
                // explicitly before closing.
                if (appIsRunning) {
                    sendBroadcast(new Intent("com.e.jiajie.intent.homebroadcastreceiver"));
                    finish();
                } else {
                    startActivity(new Intent(NewsListActivity.this, MainActivity.class));
                    finish();
                }
            }
        });
    }

    @Override
    public void initLog() {
        log = LogUtils.getLog(NewsListActivity.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
        MobclickAgent.onPause(this);

    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {

            // Exact string match against the URL saved under jpush_news_url (default ""). Only on
            // a match is jpush_news_title removed, and MainActivity's home bar reads that key when
            // it next rebuilds the home title.
            String push_news_url = (String) SPUtils.get(NewsListActivity.this, "jpush_news_url", "");
            if (url.equals(push_news_url)) {
                SPUtils.remove(NewsListActivity.this, "jpush_news_title");
                sendBroadcast(new Intent("com.e.jiajie.intent.homebroadcastreceiver.actionbarprompt"));
                sendBroadcast(new Intent("com.e.jiajie.intent.homebroadcastreceiver.ppwnewsisshow"));

            }
            // Every intercepted link is counted, matched or not, and opened in the detail screen
            // with this screen's app_is_running flag passed on.
            UmengUtils.eventCount(NewsListActivity.this, R.string.news_list_item);
            Intent intent = new Intent(NewsListActivity.this, NewsDetailActivity.class);
            intent.putExtra("webView_title", "消息详情");
            intent.putExtra("webView_url", url);
            intent.putExtra("app_is_running", appIsRunning);
            startActivity(intent);
            // Returning true stops the WebView from navigating itself, so the list page stays
            // loaded underneath the detail screen.
            return true;
        }
    }
}
