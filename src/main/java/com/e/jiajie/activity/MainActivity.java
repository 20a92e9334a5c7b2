/*
 * Hosts three bottom tabs (home, income and user info), swapping a fragment into one container and
 * rebuilding the action bar for each tab. On creation it shows the home tab and registers the
 * device with JPush. An IMEI alias and a tag holding the phone number stored at login are each
 * sent only when the app version has changed since the last success, or when that part has never
 * been confirmed. The shared callback writes the success flags and the version back to
 * preferences, and a timeout reruns the whole check after 60 seconds through the activity's
 * handler. Back asks for confirmation before closing activities.
 */
package com.e.jiajie.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import az.mxl.lib.log.LogUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.e.jiajie.R;
import com.e.jiajie.base.BaseActivity4ActionBar;
import com.e.jiajie.base.MainApplication;
import com.e.jiajie.main_home.HomeFragment;
import com.e.jiajie.main_userinfo.UserInfoFragment;
import com.e.jiajie.main_wage.IncomeFragment;
import com.e.jiajie.utils.AppUtils;
import com.e.jiajie.utils.PhoneUtils;
import com.e.jiajie.utils.SPUtils;
import com.e.jiajie.utils.UmengUtils;
import com.e.jiajie.utils.ViewUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashSet;
import java.util.Set;

public class MainActivity extends BaseActivity4ActionBar implements View.OnClickListener {

    /**
     * Loop bound for onBottomItemClicked; only indexes 0 to 2 have tabs, so index 3 reaches the
     * default branches and changes nothing.
     */
    protected int bottomItemCount = 4;

    private RelativeLayout btn_main, btn_income, btn_userInfo;

    HomeFragment mainFragment;
    UserInfoFragment userInfoFragment;
    IncomeFragment incomeFragment;

    /**
     * Message codes for mHandler: the first sends the alias and the second sends the tags.
     */
    private static final int MSG_SET_ALIAS = 1001;
    private static final int MSG_SET_TAGS = 1002;
    /**
     * Shared by the alias call and the tag call, so each result is identified by which argument is
     * filled in: a non-empty alias or a non-empty tag set.
     */
    private final TagAliasCallback mTagAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                // Code 0 is success. Each part whose value came back non-empty gets its own flag
                // set, so a later initJPush skips only the parts already confirmed.
                case 0:
                    if (!TextUtils.isEmpty(alias)) {
                        SPUtils.put(MainActivity.this, "jpush_is_set_alia_key", true);
                        LogUtils.d4defualtTag("设置别名成功:" + alias);
                    }
                    if (tags != null && tags.size() > 0) {
                        SPUtils.put(MainActivity.this, "jpush_is_set_tag_key", true);
                        LogUtils.d4defualtTag("设置tag成功:" + tags);
                    }

                    // Saved on each success; initJPush compares it with the running version, so an
                    // app update forces both the alias and the tags to be sent again.
                    SPUtils.put(MainActivity.this, "app_version_code",
                            AppUtils.getVersionCode(MainActivity.this));
                    break;
                case 6002:
                    // Treated as a timeout, as the log text says: initJPush runs again after 60 *
                    // 1000 ms = 60 s and re-sends only the parts whose flags are still false or
                    // whose version differs.
                    LogUtils.d4defualtTag("设置tag和别名超时，延时60秒重新设置");
                    mHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            initJPush();
                        }
                    }, 60 * 1000L);
                    break;
                default:
                    LogUtils.d4defualtTag("设置tag和别名code:" + code);
                    break;
            }
        }
    };
    /**
     * The JPush calls run from queued messages, so initJPush only posts work; the same handler
     * carries the 60-second retry that onDestroy clears.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    // The alias is the device IMEI, obtained through PhoneUtils.
                    String alias = PhoneUtils.getDeviceIMEI(MainActivity.this);
                    JPushInterface.setAlias(MainActivity.this, alias, mTagAliasCallback);
                    break;
                case MSG_SET_TAGS:

                    // One-entry tag set holding the phone number stored at login under
                    // aunt_phone_key, or "" when none was saved.
                    Set<String> tag = new HashSet<String>();
                    String phoneNum = (String) SPUtils.get(MainActivity.this,
                            "aunt_phone_key", "");
                    tag.add(phoneNum);
                    JPushInterface.setTags(MainActivity.this, tag, mTagAliasCallback);
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public int createContentViewFromID() {
        return R.layout.activity_main;
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);

        // Sets the home title with bar type 0 before initFragment shows the home fragment, so the
        // bar and the content start out matching.
        initTitle(R.string.title_home_text, 0);
        superProBar();
        initFragment();
        initJPush();
    }

    /**
     * 按底部标签类型设置标题栏
     */
    private void initTitle(int title, int type) {

        // type picks the bar layout: 0 for home with news and customer-service buttons, 1 for
        // income with an explanation page, 2 for a plain title, 3 for a mission explanation page,
        // and any other value for a plain title. onClick passes only 0 to 2.
        switch (type) {
            case 0:
                // A non-empty stored jpush_news_title makes the first argument true;
                // NewsListActivity removes that key when the matching news link is opened, and the
                // bar reflects this the next time the home tab rebuilds it.
                String newTitle = (String) SPUtils.get(this, "jpush_news_title", "");
                initHomeActionBar(!TextUtils.isEmpty(newTitle), title, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        UmengUtils.eventCount(MainActivity.this, R.string.home_title_news);
                        Intent intent = new Intent(MainActivity.this, NewsListActivity.class);
                        intent.putExtra("webView_title", "消息");
                        intent.putExtra("webView_url", "http://portal.homeservice.example/pages/list-two.html");
                        startActivity(intent);
                    }
                }, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        UmengUtils.eventCount(MainActivity.this, R.string.home_title_call_customerService);
                        ViewUtil.callServer(MainActivity.this);
                    }
                });
                break;
            case 1:
                inItMainPageActionBar(title, R.string.webInfoTitle, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MainActivity.this, WebViewActivity.class);
                        intent.putExtra("webView_title", "收入说明");
                        intent.putExtra("webView_url", "http://m.homeservice.example/auntIncomeExplain.html");
                        startActivity(intent);
                    }
                });
                break;
            case 2:
                inItMainPageActionBar(title);
                break;
            case 3:
                inItMainPageActionBar(title, R.string.webInfoTitle, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MainActivity.this, WebViewActivity.class);
                        intent.putExtra("webView_title", "任务说明");
                        intent.putExtra("webView_url", "http://m.homeservice.example/auntMissionExplain.html");
                        startActivity(intent);
                    }
                });
                break;
            default:
                inItMainPageActionBar(title);
                break;
        }

    }

    @Override
    public void initUI() {
        super.initUI();
        btn_main = (RelativeLayout) this.findViewById(R.id.mainTabMenuMain);

        btn_income = (RelativeLayout) this.findViewById(R.id.mainTabMenuUn);

        btn_userInfo = (RelativeLayout) this.findViewById(R.id.mainTabMenuUserInfo);
        // All three tabs share this activity as their click listener and are told apart by view id
        // in onClick.
        btn_main.setOnClickListener(this);
        btn_income.setOnClickListener(this);
        btn_userInfo.setOnClickListener(this);

    }

    private void initFragment() {
        // Each fragment is created once here and reused on every tab switch.
        mainFragment = new HomeFragment();
        userInfoFragment = new UserInfoFragment();
        incomeFragment = new IncomeFragment();
        // Selects tab 0 so the home fragment appears first; this needs the tab views from initUI
        // because it sets their selected state.
        onBottomItemClicked(0);
    }

    @Override
    public void onClick(View v) {
        // Each tab rebuilds the title first, then swaps the fragment, then logs a Umeng event
        // named by a string resource.
        switch (v.getId()) {
            case R.id.mainTabMenuMain:
                initTitle(R.string.title_home_text, 0);
                onBottomItemClicked(0);
                UmengUtils.eventCount(this, R.string.home_order_tab);
                break;
            case R.id.mainTabMenuUn:
                initTitle(R.string.title_wage_text, 1);
                onBottomItemClicked(1);
                UmengUtils.eventCount(this, R.string.home_wage_tab);
                break;
            case R.id.mainTabMenuUserInfo:
                initTitle(R.string.title_userInfo_text, 2);
                onBottomItemClicked(2);
                UmengUtils.eventCount(this, R.string.home_userInfo_tab);
                break;
            default:
                break;
        }
    }

    public void onBottomItemClicked(int index) {
        // Marks only the clicked tab as selected and all others as unselected, and adds a fragment
        // only for the clicked index. For example, index 1 selects income and deselects home and
        // user info.
        for (int i = 0; i < bottomItemCount; i++) {
            if (index == i) {
                switch (i) {
                    case 0:
                        btn_main.setSelected(true);
                        addFragment(R.id.fragment_content, mainFragment);
                        break;
                    case 1:
                        btn_income.setSelected(true);
                        addFragment(R.id.fragment_content, incomeFragment);
                        break;
                    case 2:
                        btn_userInfo.setSelected(true);
                        addFragment(R.id.fragment_content, userInfoFragment);
                        break;
                    default:
                        break;
                }

            } else {
                switch (i) {
                    case 0:
                        btn_main.setSelected(false);
                        break;
                    case 1:
                        btn_income.setSelected(false);
                        break;
                    case 2:
                        btn_userInfo.setSelected(false);
                        break;
                    default:
                        break;
                }

            }

        }
    }

    @Override
    public void initLog() {
        log = LogUtils.getLog(MainActivity.class);
    }

    private void initJPush() {
        // The stored version defaults to 0, so on a first run it differs from the real version
        // code and both the alias and the tags are sent.
        int sp_version = (int) SPUtils.get(this, "app_version_code", 0);
        int version = AppUtils.getVersionCode(this);
        // The alias and the tags are checked separately: with an unchanged version, only a part
        // whose flag is still false is queued again.
        if (version != sp_version
                || !(boolean) SPUtils.get(this, "jpush_is_set_alia_key", false)) {
            mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS));
        }
        if (version != sp_version
                || !(boolean) SPUtils.get(this, "jpush_is_set_tag_key", false)) {
            mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_TAGS));
        }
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

    @Override
    protected void onDestroy() {
        // A push setup retry still queued would otherwise run on this closed screen.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // 对话框
        ViewUtil.getDialogBuilder(this, "您要退出程序吗？").setIcon(R.drawable.dialog_warning)
                .setTitle("提示")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 关闭应用程序
                        MainApplication.getInstance().getActivityManager()
                                .popAllActivityExceptOne(null);
                    }
                }).setNegativeButton("取消", null).create().show();

    }

}
