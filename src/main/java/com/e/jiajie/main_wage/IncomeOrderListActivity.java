/*
 * Shows an order list page in a progress web view whose address comes from the webView_url extra,
 * under the action-bar title 订单.
 */
package com.e.jiajie.main_wage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.e.jiajie.base.BaseActivity4ActionBar;
import com.e.jiajie.customview.ProgressWebView;

public class IncomeOrderListActivity extends BaseActivity4ActionBar {
    private String webUrl;

    @Override
    public void onBeforeCreate(Bundle savedInstanceState) {
        super.onBeforeCreate(savedInstanceState);
        Intent intent = getIntent();
        // createContentView loads this value, so it must be set before that runs.
        webUrl = intent.getStringExtra("webView_url");
    }

    @Override
    public View createContentView() {
        ProgressWebView webView = new ProgressWebView(this);
        webView.setWebViewClient(new MyWebViewClient());
        webView.loadUrl(webUrl);
        return webView;
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        inItActionBar("订单");
    }

    @Override
    public void initLog() {

    }

    public class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Always returns true, so link taps inside the page neither load here nor open another
            // screen.
            return true;
        }
    }
}
