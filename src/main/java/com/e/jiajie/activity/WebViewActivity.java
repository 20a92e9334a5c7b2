/*
 * Shows a web page in a web view with a progress bar and JavaScript enabled, taking the page
 * address and action bar title from the starting intent's extras.
 */
package com.e.jiajie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.e.jiajie.base.BaseActivity4ActionBar;
import com.e.jiajie.customview.ProgressWebView;

public class WebViewActivity extends BaseActivity4ActionBar {

    private String title;
    private String webUrl;

    @Override
    public void onBeforeCreate(Bundle savedInstanceState) {
        super.onBeforeCreate(savedInstanceState);
        Intent intent = getIntent();
        title = intent.getStringExtra("webView_title");
        webUrl = intent.getStringExtra("webView_url");
    }

    @Override
    public View createContentView() {
        // Loading starts while the view is built, so the address read in onBeforeCreate must
        // already be set.
        ProgressWebView webView = new ProgressWebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(webUrl);
        return webView;
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        inItActionBar(title);
    }

    @Override
    public void initLog() {

    }
}
