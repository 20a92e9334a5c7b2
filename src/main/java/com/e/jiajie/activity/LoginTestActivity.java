/*
 * Logs a worker in by phone number. The button checks for an 11-character number and posts it to
 * the worker-login endpoint. A reply carrying both a token and a user object has its token and
 * profile fields copied into SPUtils preferences. That success handler then starts a second
 * request for init configuration, which caches the ad flag, the ad link and the whole response as
 * JSON, and opens MainActivity from its onFinishData callback. Each time the screen is created it
 * also stops JPush and resets the alias and tags, so a previous account's push identity is not
 * kept.
 */
package com.e.jiajie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import az.mxl.lib.log.LogUtils;
import az.mxl.network.ErrorInfo;
import az.mxl.network.NetWork4Base;
import az.mxl.network.QueryParameter;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.android.volley.Request;
import com.e.jiajie.R;
import com.e.jiajie.base.BaseActivity4ActionBar;
import com.e.jiajie.login.model.LoginEntity;
import com.e.jiajie.model.InitEntity;
import com.e.jiajie.utils.SPUtils;
import com.e.jiajie.utils.ViewUtil;
import com.e.jiajie.volleyutil.EJiaJieNetWork;
import com.e.jiajie.volleyutil.EJiaJieNetWork2;
import com.google.gson.Gson;

import java.util.HashSet;
import java.util.Set;

public class LoginTestActivity extends BaseActivity4ActionBar {

    private EditText phoneNumberEt;
    private Button loginBtn;
    /**
     * Set from the text field on each button click, after validation, and read by loginNet's
     * getQueryParameter as the "phone" value.
     */
    private String phoneNumber;

    /**
     * POST login request typed to LoginEntity; the anonymous listener below handles progress,
     * errors and the result, and supplies the query parameters.
     */
    EJiaJieNetWork2<LoginEntity> loginNet = new EJiaJieNetWork2<LoginEntity>(Request.Method.POST,
            "auth/worker-login-info", LoginEntity.class,
            new NetWork4Base.OnDataSourceListener<LoginEntity>() {

                @Override
                public void onPerData() {
                    showProgress();
                }

                @Override
                public void onFinishData() {
                    hideProgress();
                }

                @Override
                public void onFailData(ErrorInfo err, Object tag) {
                    ViewUtil.showTextToast(err.getMsg());
                }

                @Override
                public void onSuccessData(LoginEntity loginModel, Object tag) {
                    // Both a non-empty token and a non-null user are required; if either is
                    // missing, nothing is stored and the login-failed toast is shown.
                    if (!TextUtils.isEmpty(loginModel.getAccess_token())
                            && loginModel.getUser() != null) {
                        // Any exception while reading the user or writing a value skips initNet
                        // and calls SPUtils.clear, so a token is not left paired with a
                        // half-written profile.
                        try {
                            SPUtils.put(LoginTestActivity.this, "access_token_key",
                                    loginModel.getAccess_token());
                            SPUtils.put(LoginTestActivity.this, "aunt_name_key",
                                    loginModel.getUser().getWorker_name());
                            SPUtils.put(LoginTestActivity.this, "aunt_phone_key",
                                    loginModel.getUser().getWorker_phone());
                            SPUtils.put(LoginTestActivity.this, "aunt_icon_key",
                                    loginModel.getUser().getWorker_photo());
                            SPUtils.put(LoginTestActivity.this, "aunt_isFull_key",
                                    loginModel.getUser().getWorker_identity_id());
                            SPUtils.put(LoginTestActivity.this, "aunt_isFull_name_key",
                                    loginModel.getUser().getWorker_identity_description());
                            SPUtils.put(LoginTestActivity.this, "aunt_type_key",
                                    loginModel.getUser().getWorker_type());
                            SPUtils.put(LoginTestActivity.this, "aunt_star_num_key",
                                    loginModel.getUser().getWorker_star());

                            // The stored push flag is the inverse of the ivr string: exactly
                            // "true" stores false, and any other value, including null, stores
                            // true.
                            if ("true".equals(loginModel.getUser().getIvr())) {//开启
                                SPUtils.put(LoginTestActivity.this, "is_open_jpush", false);
                            } else {//关闭
                                SPUtils.put(LoginTestActivity.this, "is_open_jpush", true);
                            }

                            // Started only after every profile field has been written; this
                            // request, not the login listener, leads on to MainActivity.
                            initNet.start();
                        } catch (Exception e) {
                            SPUtils.clear(LoginTestActivity.this);
                            ViewUtil.showAlterToast("后台错误");
                        }

                    } else {
                        ViewUtil.showAlterToast("登录失败，请重试");
                    }

                }

                @Override
                public QueryParameter getQueryParameter() {
                    return QueryParameter.Builder().put("phone", phoneNumber);
                }
            });

    /**
     * Second step of login, with no query parameters (getQueryParameter returns null); it is
     * started only from loginNet's success path.
     */
    EJiaJieNetWork<InitEntity> initNet = new EJiaJieNetWork<>(
            "configure/worker-init",
            InitEntity.class,
            new NetWork4Base.OnDataSourceListener<InitEntity>() {

                @Override
                public void onSuccessData(InitEntity response, Object tag) {
                    // A null response stores nothing; navigation is handled in onFinishData, not
                    // here.
                    if (response != null) {
                        SPUtils.put(LoginTestActivity.this, "launch_ad_image_is_show",
                                response.getAd_is_shown());
                        SPUtils.put(LoginTestActivity.this, "launch_ad_image_url",
                                response.getAd_link());
                        // The full response is serialised with Gson so it can later be read back
                        // as an InitEntity without another request.
                        SPUtils.put(LoginTestActivity.this, "banner_init_json",
                                new Gson().toJson(response));
                    }
                }

                @Override
                public void onPerData() {
                    showProgress();
                }

                @Override
                public void onFinishData() {
                    // Navigation sits in onFinishData rather than onSuccessData, so leaving does
                    // not depend on a non-null response; finish drops the login screen from the
                    // back stack.
                    startActivity(new Intent(LoginTestActivity.this, MainActivity.class));
                    finish();
                }

                @Override
                public void onFailData(ErrorInfo err, Object tag) {
                    // Failure only hides the progress indicator; it does not undo the token and
                    // profile already stored by the login step.
                    hideProgress();
                }

                @Override
                public QueryParameter getQueryParameter() {
                    return null;
                }
            });

    @Override
    public void initLog() {

    }

    @Override
    public int createContentViewFromID() {
        return R.layout.activity_login_test;
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        superProBar();
        // Action bar with no back button; the right-hand item calls customer service through
        // ViewUtil.
        initNoBackRightListenerActionBar("登录", "客服", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ViewUtil.callServer(LoginTestActivity.this);
            }
        });
        // Runs on every creation of the login screen, so push is stopped before any new account
        // logs in.
        removeJpushTag();
    }

    private void removeJpushTag() {
        JPushInterface.stopPush(this);//停止推送
        Set<String> tagSet = new HashSet<String>();
        // The callback only logs the result code, so a failed reset is not retried.
        JPushInterface.setAliasAndTags(LoginTestActivity.this, "", tagSet, new TagAliasCallback() {

            @Override
            public void gotResult(int code, String alias, Set<String> tags) {
                LogUtils.d4defualtTag("清除设置TAG和别名结果：" + code);
            }
        });
    }

    @Override
    public void initUI() {
        super.initUI();
        phoneNumberEt = (EditText) findViewById(R.id.login_phoneNumber_et);
        loginBtn = (Button) findViewById(R.id.login_submit_btn);
        loginBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Trimmed first, so leading or trailing spaces do not count toward the 11
                // characters.
                phoneNumber = phoneNumberEt.getText().toString().trim();
                // Only the length is checked: "12345678901" passes, and a 10-character entry is
                // rejected with a toast before any request starts.
                if (TextUtils.isEmpty(phoneNumber) || 11 != phoneNumber.length()) {
                    ViewUtil.showTextToast("请输入正确手机号码");
                    return;
                }
                loginNet.start();
            }
        });
    }
}
