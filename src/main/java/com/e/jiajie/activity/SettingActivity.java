/*
 * Shows the stored worker name, the app version and a voice-broadcast switch, with entries to
 * account, about, update check, location log, traffic statistics and sign-out. initUI binds the
 * views, restores the switch from SPUtils and attaches the click handlers. onClick dispatches the
 * four row ids. Signing out clears stored preferences, opens the login screen and closes every
 * other activity. onResume and onPause bracket the page and session tracking.
 */
package com.e.jiajie.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import az.mxl.lib.log.LogUtils;
import az.mxl.lib.utils.App;

import com.e.jiajie.R;
import com.e.jiajie.base.BaseActivity4ActionBar;
import com.e.jiajie.base.MainApplication;
import com.e.jiajie.login.LoginActivity;
import com.e.jiajie.utils.SPUtils;
import com.e.jiajie.utils.UmengUtils;
import com.e.jiajie.utils.ViewUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

/**
 * 功能描述: 设置
 */
public class SettingActivity extends BaseActivity4ActionBar implements View.OnClickListener {

    private RelativeLayout layout_account, layout_about_us, layout_upApp, layout_closeProject;
    private TextView tv_auntName;

    private TextView tv_app_version;

    private ToggleButton mVoiceBroadcast;

    @Override
    public int createContentViewFromID() {
        return R.layout.activity_setting;
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        inItActionBar(R.string.settingActivityTitle);
        superProBar();
    }

    @Override
    public void initUI() {
        layout_account = (RelativeLayout) getView(R.id.layout_account);
        layout_about_us = (RelativeLayout) getView(R.id.layout_about_us);
        layout_upApp = (RelativeLayout) getView(R.id.layout_upApp);
        layout_closeProject = (RelativeLayout) getView(R.id.layout_closeProject);

        layout_account.setOnClickListener(this);
        layout_about_us.setOnClickListener(this);
        layout_upApp.setOnClickListener(this);
        layout_closeProject.setOnClickListener(this);


        tv_auntName = (TextView) getView(R.id.tv_auntName);
        // Shows an empty name when none is stored.
        tv_auntName.setText((String) SPUtils.get(this, "aunt_name_key", ""));

        tv_app_version = (TextView) getView(R.id.tv_app_version);
        tv_app_version.setText("V" + App.getVersionName(this));

        mVoiceBroadcast = (ToggleButton) findViewById(R.id.voice_broadcast_switch);
        // Voice broadcast is on when no value has been saved. Each toggle logs an analytics event
        // and saves the new state under the same key.
        mVoiceBroadcast.setChecked((Boolean) SPUtils.get(this,
                "voice_switch_status", true));
        mVoiceBroadcast.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                UmengUtils.eventCount(SettingActivity.this,
                        R.string.setting_voicePlay_isClose);
                SPUtils.put(SettingActivity.this, "voice_switch_status", isChecked);
            }
        });

        findViewById(R.id.layout_location_log_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocationLogActivity.actionStart(SettingActivity.this);
            }
        });

        findViewById(R.id.layout_traffic_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrafficStatisticsActivity.actionStart(SettingActivity.this);
            }
        });
    }

    @Override
    public void initLog() {
        // Binds the inherited log field to this class's logger.
        log = LogUtils.getLog(SettingActivity.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.layout_account:
                startActivity(new Intent(this, AccountActivity.class));
                break;

            case R.id.layout_about_us:
                startActivity(new Intent(this, AboutActivity.class));
                break;

            case R.id.layout_upApp:
                // Auto popup is off so the listener decides what to show: status 0 opens the
                // update dialog, 1 and 3 show a toast, and any other status does nothing.
                UmengUpdateAgent.setUpdateAutoPopup(false);
                UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
                    @Override
                    public void onUpdateReturned(int updateStatus, UpdateResponse updateResponse) {
                        // 0: 有更新, 1: 无更新, 3: 超时
                        switch (updateStatus) {
                            case 0:
                                UmengUpdateAgent.showUpdateDialog(SettingActivity.this, updateResponse);
                                break;
                            case 1:
                                ViewUtil.showAlterToast( "当前已是最新版本");
                                break;
                            case 3:
                                ViewUtil.showAlterToast( "检查失败,请重试!");
                                break;
                        }
                    }
                });
                // Runs the check immediately, because the user pressed the button.
                UmengUpdateAgent.forceUpdate(this);
                break;

            case R.id.layout_closeProject:
                // Sign-out needs confirmation, and cancelling only dismisses the dialog.
                // Preferences are cleared before login opens, and all activities except the login
                // one are closed after.
                ViewUtil.getDialogBuilder(this, "您确定退出并更换账号吗？").setTitle("提示").setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //清空缓存
                        SPUtils.clear(SettingActivity.this);
                        //返回登录界面
                        startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                        //关闭除登录界面外的所有Activity
                        MainApplication.getInstance().getActivityManager()
                                .popAllActivityExceptOne(LoginActivity.class);
                    }
                }).setNegativeButton("取消", null).create().show();
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onPageStart(getClass().getName()); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        // Pairs with onResume so that each visit to this page is timed from start to end.
        super.onPause();
        //友盟统计
        MobclickAgent.onPageEnd(getClass().getName());
        MobclickAgent.onPause(this);
    }
}
