/*
 * Shows an income detail page in a progress web view whose address arrives in the launching
 * intent's webView_url extra, under the action-bar title 收入详情. Any link tapped in the page opens
 * IncomeOrderListActivity with that link instead of loading it here.
 */
package com.e.jiajie.main_wage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.e.jiajie.base.BaseActivity4ActionBar;
import com.e.jiajie.customview.ProgressWebView;

public class IncomeDetailActivity extends BaseActivity4ActionBar {

    private String webUrl;

    @Override
    public void onBeforeCreate(Bundle savedInstanceState) {
        super.onBeforeCreate(savedInstanceState);
        Intent intent = getIntent();
        // createContentView loads this value, so it must be set before that runs; a missing extra
        // leaves it null.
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
        inItActionBar("收入详情");
    }

    @Override
    public void initLog() {

    }

    public class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Intent intent = new Intent(IncomeDetailActivity.this, IncomeOrderListActivity.class);
            intent.putExtra("webView_url", url);
            startActivity(intent);

            // Returning true stops this web view from navigating, so it stays on the detail page.
            return true;
        }
    }
}
