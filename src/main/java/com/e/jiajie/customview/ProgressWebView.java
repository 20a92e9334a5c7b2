/*
 * A WebView with a centred progress bar that hides once a page reaches 100, with JavaScript and
 * DOM storage turned on and HTTP caching turned off. loadUrl remembers the last url that is
 * neither a script call nor a bundled asset page, and when the device is offline it shows a
 * bundled no-network page instead. Load errors and SSL errors swap in a bundled error page. Those
 * pages can call goBack on the object registered as webviewerr, which posts RELOAD to the handler.
 * The handler then loads the remembered url again through the same loadUrl checks.
 */
package com.e.jiajie.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.e.jiajie.base.MainApplication;
import com.e.jiajie.utils.NetUtils;

/**
 * 有进度条的WebView
 */

public class ProgressWebView extends WebView {
    private ProgressBar progressBar;
    private static final int RELOAD = 0;  // 重新加载
    /**
     * Null until the first loadUrl of a url that is neither a script call nor a bundled asset
     * page.
     */
    private String url;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init(Context context) {
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        containerParams.gravity = Gravity.CENTER;
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setLayoutParams(containerParams);

        progressBar = new ProgressBar(context, null,
                android.R.attr.progressBarStyle);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        linearLayout.addView(progressBar, layoutParams);
        addView(linearLayout);
        setWebChromeClient(new MyWebChromeClient());
        setWebViewClient(new MyWebViewClient());
        getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);//启用或禁用DOM缓存
        getSettings().setDatabaseEnabled(true);//启用或禁用数据库API的接口。
        getSettings().setAppCacheEnabled(true);//启用或禁用应用程序高速缓存API
        // setWebContentsDebuggingEnabled exists only from API 19, so this check keeps older
        // devices from calling a method they lack.
        if (Build.VERSION.SDK_INT >= 19) {
            setWebContentsDebuggingEnabled(true);
        }
        addJavascriptInterface(new CallBack() {
            @JavascriptInterface
            public void goBack() {
                // Bridge methods are called on a background thread, so this posts a message
                // instead of loading here. The handler runs on the thread that built the view,
                // which is where WebView calls belong.
                handler.sendEmptyMessage(RELOAD);
            }
        }, "webviewerr");
    }

    @Override
    public void loadUrl(String url) {
        // Remembers the requested url even when offline, so a RELOAD retries it rather than the
        // offline page. Script calls and the bundled error pages leave it as it is.
        if (!url.startsWith("javascript:") && !url.startsWith("file:///android_asset/html/")) {
            this.url = url;
        }
        if (!url.startsWith("javascript:") && !NetUtils.isConnected(MainApplication.getContext())) {
            // When there is no connection, the bundled offline page is shown in place of the
            // request; a script call still reaches the page shown.
            url = "file:///android_asset/html/nonet.html";
        }
        super.loadUrl(url);
    }


    public ProgressWebView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Field initialisers run after super(context) but before init's body, so this handler already
     * exists when init registers the bridge that uses it.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case RELOAD:
                    // Goes through the overridden loadUrl, so if the device is still offline the
                    // no-network page is shown again.
                    ProgressWebView.this.loadUrl(url);
                    break;
            }
            super.handleMessage(msg);
        }

    };

    @SuppressWarnings("unused")
    public interface CallBack {
        @JavascriptInterface
        void goBack();
    }


    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            // Passes through the overridden loadUrl. The asset prefix leaves the remembered url
            // unchanged, so a later goBack retries the failed page. When the device is offline,
            // nonet.html is loaded instead.
            view.loadUrl("file:///android_asset/html/err.html");
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            view.loadUrl("file:///android_asset/html/err.html");
            // The error page is requested first, and then the default super implementation cancels
            // the failed secure load.
            super.onReceivedSslError(view, handler, error);
        }
    }

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // For example, a report of 30 shows the bar and sets it to 30, and 100 hides it. The
            // next load's first report below 100 shows the bar again.
            if (100 == newProgress) {
                progressBar.setVisibility(GONE);
            } else {
                if (progressBar.getVisibility() == GONE) progressBar.setVisibility(VISIBLE);
                progressBar.setProgress(newProgress);
            }
        }
    }

}
