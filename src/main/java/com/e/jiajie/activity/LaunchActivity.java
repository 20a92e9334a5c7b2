/*
 * Splash screen that starts location tracking, shows a launch image and calls the init endpoint
 * before routing the user onward. The launch image is the cached ad when the previous init reply
 * enabled it and the file is on the disk cache, else a bundled drawable. A successful init reply
 * saves the ad settings, worker id, cleaner and CPS flags and the whole reply as JSON into
 * SPUtils, and shows the ad at once. Routing waits 2000 ms after the request finishes, then goes
 * to MainActivity if a token is stored, else to LoginActivity. Location tracking stops at the
 * first fix with nonzero coordinates.
 */
package com.e.jiajie.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import az.mxl.lib.log.LogUtils;
import az.mxl.network.ErrorInfo;
import az.mxl.network.NetWork4Base;
import az.mxl.network.QueryParameter;

import com.baidu.location.BDLocation;
import com.e.jiajie.R;
import com.e.jiajie.base.BaseActivity4ActionBar;
import com.e.jiajie.base.MainApplication;
import com.e.jiajie.login.LoginActivity;
import com.e.jiajie.model.InitEntity;
import com.e.jiajie.utils.LocationListennerProxy;
import com.e.jiajie.utils.SFUtil;
import com.e.jiajie.utils.SPUtils;
import com.e.jiajie.utils.UmengUtils;
import com.e.jiajie.volleyutil.EJiaJieNetWork;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class LaunchActivity extends BaseActivity4ActionBar implements LocationListennerProxy.MyLocationListenner {

    private ImageView ivLaunchBg;

    @Override
    public void initLog() {

    }

    @Override
    public int createContentViewFromID() {
        return R.layout.activity_launch;
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        UmengUtils.getOnLineParams(this);
        MainApplication.getInstance().startLocationClient(LaunchActivity.this);
        ivLaunchBg = (ImageView) findViewById(R.id.launch_bg_iv);
        // These two values come from the previous launch's init reply, so a first launch always
        // shows the bundled image.
        String url = (String) SPUtils.get(LaunchActivity.this, "launch_ad_image_url", "");
        int adIsShown = (int) SPUtils.get(LaunchActivity.this, "launch_ad_image_is_show", 0);
        File file = ImageLoader.getInstance().getDiscCache().get(url);
        // The cached ad is decoded only when the flag is 1, the URL is non-empty and its
        // disk-cache file exists; otherwise the bundled image is used.
        if (1 == adIsShown && !TextUtils.isEmpty(url) && file.exists()) {
            ivLaunchBg.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
        } else {
            ivLaunchBg.setBackgroundResource(R.drawable.launch);
        }
        // Started after the background is set, so the ad it may display replaces the image already
        // shown.
        initNet.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng page and session tracking, paired with the calls in onPause.
        MobclickAgent.onPageStart(getClass().getName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
        MobclickAgent.onPause(this);
    }

    private void checkLogin() {
        // Any non-empty stored token opens MainActivity; an empty or missing one opens
        // LoginActivity, and both branches finish the splash.
        String token = (String) SPUtils.get(this, "access_token_key", "");
        if (!TextUtils.isEmpty(token)) {
            startActivity(new Intent(LaunchActivity.this, MainActivity.class));
            finish();
        } else {
            startActivity(new Intent(LaunchActivity.this, LoginActivity.class));
            finish();
        }
    }

    @Override
    public void onReceiveMyLocation(BDLocation location) {
        // Null fixes, and fixes with latitude or longitude exactly 0, are ignored, so the client
        // keeps running until a nonzero fix arrives.
        if (location == null || 0 == location.getLatitude() || 0 == location.getLongitude()) {
            return;
        }
        MainApplication.getInstance().stopLocationClient(LaunchActivity.this);
    }

    EJiaJieNetWork<InitEntity> initNet = new EJiaJieNetWork<InitEntity>("configure/worker-init", InitEntity.class, new NetWork4Base.OnDataSourceListener<InitEntity>() {
        @Override
        public void onPerData() {

        }

        @Override
        public void onFinishData() {
            // The only place that routes onward; the delay is a fixed 2000 ms, and the SFUtil
            // value is only logged.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtils.d4defualtTag("首页广告图延缓加载秒：" + SFUtil.getAdShowMinute());
                    checkLogin();
                }
            }, 2000);
        }

        @Override
        public void onFailData(ErrorInfo err, Object tag) {

        }

        @Override
        public void onSuccessData(InitEntity response, Object tag) {
            if (response != null) {
                // Saved for the next launch's image check in onAfterCreate and for other screens
                // that read these keys.
                SPUtils.put(LaunchActivity.this, "launch_ad_image_is_show", response.getAd_is_shown());
                SPUtils.put(LaunchActivity.this, "launch_ad_image_url", response.getAd_link());
                SPUtils.put(LaunchActivity.this, "banner_init_json",new Gson().toJson(response));
                SPUtils.put(LaunchActivity.this,"aunt_id",response.getWorker_id());
                SPUtils.put(LaunchActivity.this,"is_cleaner",response.isCleanAunt());
                SPUtils.put(LaunchActivity.this,"is_cps_aunt",response.isCPSAunt());
                LogUtils.d4defualtTag(response.isCleanAunt() + "<TYPE>" + response.isCPSAunt());
                // Shows the new ad right away, with the bundled image used when loading fails or
                // the link is empty, and caches it on disk for the next launch's check.
                if (1 == response.getAd_is_shown()) {
                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                            .cacheInMemory(true)
                            .cacheOnDisc(true)
                            .showImageOnFail(R.drawable.launch)
                            .showImageForEmptyUri(R.drawable.launch)
                            .build();
                    ImageLoader.getInstance().displayImage(response.getAd_link(), ivLaunchBg, options);
                }
            }
        }

        @Override
        public QueryParameter getQueryParameter() {
            return null;
        }
    });
}
