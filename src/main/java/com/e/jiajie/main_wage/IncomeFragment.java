/*
 * Shows the worker's income page in a progress web view, loading it when the fragment is first set
 * up and again each time it becomes visible. loadData builds the address from the income base URL
 * plus the stored access token, an app version tag and fixed paging values. Tapped links open
 * IncomeDetailActivity, which in turn sends its own links on to IncomeOrderListActivity.
 */
package com.e.jiajie.main_wage;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import az.mxl.lib.log.LogUtils;

import com.e.jiajie.base.BaseFragment;
import com.e.jiajie.base.MainApplication;
import com.e.jiajie.customview.ProgressWebView;
import com.e.jiajie.data.GlobalConstant;
import com.e.jiajie.utils.AppUtils;
import com.e.jiajie.utils.SPUtils;

public class IncomeFragment extends BaseFragment {

    private ProgressWebView webView;

    @Override
    public View setContentView(LayoutInflater inflater) {
        webView = new ProgressWebView(getActivity());
        return webView;
    }

    @Override
    public void initUI(View view) {
        super.initUI(view);
        webView.setWebViewClient(new MyWebViewClient());
    }
    @Override
    public void initData(View view) {
        super.initData(view);
        LogUtils.d4defualtTag("===========initData==============");
        loadData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the change to shown reloads, so the figures refresh whenever the fragment
        // reappears; hiding does nothing.
        if (hidden == false) {
            loadData();
            LogUtils.d4defualtTag("===========onHiddenChanged==============");
        }
    }

    private void loadData() {
        String version = "android_aunt_" + AppUtils.getVersionName(MainApplication.getContext());
        String access_token_value = (String) SPUtils.get(MainApplication.getContext(), "access_token_key", "");
        // Example: a stored token abc gives ...?access_token=abc&app_version=android_aunt_
        // followed by the version name, then &page_num=10&per_page=1.
        webView.loadUrl(GlobalConstant.getInComeUrl() + "?access_token=" + access_token_value + "&app_version="+ version + "&page_num=10" + "&per_page=1");
    }

    public class MyWebViewClient extends WebViewClient {

        //此方法是为了防止加载网页时调起系统浏览器,
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            LogUtils.d4defualtTag("===========shouldOverrideUrlLoading==============:" + url);
            Intent intent = new Intent(getActivity(), IncomeDetailActivity.class);
            intent.putExtra("webView_url", url);
            startActivity(intent);
            // Returning true keeps this fragment's web view on the income page while the detail
            // screen opens.
            return true;
        }
    }
}
