/*
 * Shows one news item in a ProgressWebView with JavaScript enabled, using the title and URL from
 * the launching intent. The left action-bar button either just closes the screen or, when the
 * screen was opened with app_is_running false, opens the news list first and passes that false
 * flag along, so the list's own back button later starts MainActivity.
 */
package com.e.jiajie.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import az.mxl.lib.log.LogUtils;

import com.e.jiajie.base.BaseActivity4ActionBar;
import com.e.jiajie.customview.ProgressWebView;
import com.umeng.analytics.MobclickAgent;

/**
 * 消息内容
 */
@SuppressLint("SetJavaScriptEnabled")
public class NewsDetailActivity extends BaseActivity4ActionBar {

    private String title;
    private String webUrl;
    private boolean appIsRunning;

    @Override
    public void onBeforeCreate(Bundle savedInstanceState) {

        super.onBeforeCreate(savedInstanceState);
        Intent intent = getIntent();
        title = intent.getStringExtra("webView_title");
        webUrl = intent.getStringExtra("webView_url");
        // Defaults to true, so a caller that omits the extra gets a plain finish on back.
        appIsRunning = intent.getBooleanExtra("app_is_running", true);
    }

    @Override
    public View createContentView() {
        // Built in code, with no layout resource; the URL read in onBeforeCreate is loaded as soon
        // as the view exists.
        ProgressWebView webView = new ProgressWebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(webUrl);
        return webView;
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        initLeftListener(title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With the flag false, back reopens the news list with the same false flag instead
                // of simply closing.
                if (appIsRunning) {
                    finish();
                } else {
                    Intent intent = new Intent(NewsDetailActivity.this, NewsListActivity.class);
                    intent.putExtra("webView_title", "消息");
                    intent.putExtra("webView_url", "http://portal.homeservice.example/pages/list-two.html");
                    intent.putExtra("app_is_running", false);
                    startActivity(intent);
                    finish();

                }
            }
        });
    }

    @Override
    public void initLog() {
        log = LogUtils.getLog(NewsDetailActivity.class);
    }

    @Override
    protected void onResume() {
        // Umeng page and session tracking, paired with the calls in onPause.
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

}
