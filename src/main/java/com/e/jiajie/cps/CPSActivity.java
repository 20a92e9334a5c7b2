/*
 * Shows the CPS web page in a ProgressWebView and lets that page call into the app through
 * CpsJsCallBack, which is registered as ejjAndroidCps. ShareSDK is initialised in onBeforeCreate
 * and stopped in onDestroy. Back presses, returns to the screen and share outcomes are not handled
 * here. They are passed to the page by loading javascript: urls, so the page script decides what
 * happens next.
 */
package com.e.jiajie.cps;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import az.mxl.lib.log.LogUtils;
import az.mxl.lib.utils.App;

import cn.sharesdk.framework.ShareSDK;

import com.e.jiajie.base.BaseActivity4ActionBar;
import com.e.jiajie.customview.ProgressWebView;
import com.e.jiajie.data.GlobalConstant;
import com.e.jiajie.utils.SPUtils;

/**
 * cps相关，中间页面
 */
public class CPSActivity extends BaseActivity4ActionBar {

    private ProgressWebView mWebView;
    private Handler handler = new Handler();

    @Override
    public void onBeforeCreate(Bundle savedInstanceState) {
        super.onBeforeCreate(savedInstanceState);
        ShareSDK.initSDK(this);
    }

    @SuppressLint({"AddJavascriptInterface"})
    @Override
    public View createContentView() {
        mWebView = new ProgressWebView(this);
        mWebView.loadUrl(getFinalUrl());
        LogUtils.d4defualtTag(">>>>>url:" + getFinalUrl());
        mWebView.addJavascriptInterface(new CpsJsCallBack(this), "ejjAndroidCps");

        return mWebView;
    }

    private String getFinalUrl() {
        Object token = SPUtils.get(getApplicationContext(), GlobalConstant.ACCESS_TOKEN, "");
        Object auntId = SPUtils.get(getApplicationContext(), GlobalConstant.AUNT_ID, "");
        String version = App.getVersionName(getApplicationContext());

        // The version gets the prefix android_aunt_, so a version of 2.1 becomes
        // app_version=android_aunt_2.1. A missing token or aunt id falls back to the empty default
        // and leaves an empty parameter, such as token=.
        return GlobalConstant.getCPSUrl() + "?token=" + token + "&aunt_id=" + auntId + "&app_version=android_aunt_"
                + version;
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
    }

    @Override
    public void initLog() {

    }

    @Override
    protected void onResume() {
        // Runs on every resume, including the first. Coming back from an outside share screen
        // therefore lets the page close its share state.
        mWebView.loadUrl("javascript:finishShare()");
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back never closes the activity by itself. The page's appReturn
        // script decides, and it can close the activity through closeCps.
        mWebView.loadUrl(GlobalConstant.CPS_GO_BACK_JS);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ShareSDK.stopSDK(this);
    }

    /**
     * true only means that loadUrl did not throw; whether the page's shareCallBack ran is not
     * checked. Called when a friend share completes.
     */
    public boolean shareSuccess() {
        boolean result = false;
        try {
            mWebView.loadUrl("javascript:shareCallBack()");
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    public boolean failFinishShare() {
        boolean result = false;
        try {
            mWebView.loadUrl("javascript:finishShare()");
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

}
