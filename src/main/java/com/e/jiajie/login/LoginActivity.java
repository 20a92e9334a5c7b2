/*
 * Logs a worker in with an 11-character phone number and a 4-character SMS code. Each button tap
 * validates the input, fills the shared query builder and creates a LoginPresenterImpl, which
 * calls back into this activity through the LoginActivityView methods. Requesting a code also
 * starts a one-second Timer whose ticks are posted through mHandler to count the button label
 * down. A successful login stores the returned token and worker profile with SPUtils, then starts
 * initNet to fetch and store configuration before MainActivity is opened.
 */
package com.e.jiajie.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import az.mxl.lib.log.LogUtils;
import az.mxl.network.ErrorInfo;
import az.mxl.network.NetWork4Base;
import az.mxl.network.QueryParameter;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.e.jiajie.R;
import com.e.jiajie.activity.MainActivity;
import com.e.jiajie.base.BaseActivity4ActionBar;
import com.e.jiajie.login.model.LoginEntity;
import com.e.jiajie.model.InitEntity;
import com.e.jiajie.utils.SPUtils;
import com.e.jiajie.utils.UmengUtils;
import com.e.jiajie.utils.ViewUtil;
import com.e.jiajie.volleyutil.EJiaJieNetWork;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.HashSet;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class LoginActivity extends BaseActivity4ActionBar implements View.OnClickListener, LoginActivityView {
    
    private EditText mPhoneNumberEt;//手机号码输入框
    
    private EditText mCodePwdEt;//验证码输入框
    
    private Button mCodeBtn;// 获取手机验证码
    
    private Button mSubmitBtn;// 提交按钮
    
    private LoginPresenter loginPresenter;
    
    /**
     * One builder is reused for both requests; parameter points at its filled state and is passed
     * to each new presenter.
     */
    private QueryParameter parameter,queryParameter = QueryParameter.Builder();
    
    private Timer mTimer;
    
    /**
     * Seconds left in the resend countdown; set back to 60 whenever the countdown ends or the code
     * request fails.
     */
    private int timeNum = 60;
    
    /**
     * Created without a Looper argument, so it is bound to the thread that constructs the activity
     * and can update views that the Timer thread must not touch.
     */
    Handler mHandler = new Handler() {
    
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // -100 is the tick code posted by getCodeCountDown; msg.obj carries the seconds
                // value boxed as an Integer.
                case -100:
                    int seconds = (int) msg.obj;
                    // Reaching 0 ends the countdown: the timer is cancelled and the button and
                    // phone field become usable again.
                    if (seconds == 0) {
            
                        mCodeBtn.setText("重发验证码");
                        mCodeBtn.setClickable(true);
                        mCodeBtn.setBackgroundResource(R.drawable.login_code_yellow);
                        mTimer.cancel();
                        mPhoneNumberEt.setEnabled(true);
                        timeNum = 60;
          
                    } else {
                        mCodeBtn.setText("重发验证码 " + seconds + "s");
                    }
                    break;
            }
        }
    };
    
    @Override
    public void initLog() {
    
    }
    
    @Override
    public int createContentViewFromID() {
        return R.layout.activity_login;
    }
    
    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        superProBar();
        initNoBackRightListenerActionBar("登录", "客服", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //客服电话
                UmengUtils.eventCount(LoginActivity.this,R.string.login_titlePhone);
                ViewUtil.callServer(LoginActivity.this);
            }
        });
        // Runs each time this screen is created, stopping JPush and resetting its alias and tags.
        removeJpushTag();
    }
    //清除JPush别名和TAG设置
    private void removeJpushTag() {
        JPushInterface.stopPush(this);
        Set<String> set = new HashSet<String>();
        JPushInterface.setAliasAndTags(this, "",set, new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {
                // Only the result code is logged; a failure has no further effect.
                LogUtils.d4defualtTag("清除设置TAG和别名结果："+i);
            }
        });
    }
    
    @Override
    public void initUI() {
        super.initUI();
        mPhoneNumberEt = (EditText) findViewById(R.id.login_phoneNumber_et);
        mCodePwdEt = (EditText) findViewById(R.id.login_codePwd_et);
        mCodeBtn = (Button) findViewById(R.id.login_code_btn);
        mSubmitBtn = (Button) findViewById(R.id.login_submit_btn);
        mCodeBtn.setOnClickListener(this);
        mSubmitBtn.setOnClickListener(this);
        mPhoneNumberEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The colour only signals an 11-character entry; clickability is not changed here,
                // and onClick repeats the length check.
                if (charSequence.length() == 11){
                    mCodeBtn.setBackgroundResource(R.drawable.login_code_yellow);
                }else{
                    mCodeBtn.setBackgroundResource(R.drawable.login_code_gray);
                }
            }
    
            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Read once for both buttons and trimmed, so surrounding spaces do not count toward the
        // 11-character length.
        String phoneNumber = mPhoneNumberEt.getText().toString().trim();
        switch (v.getId()) {
            case R.id.login_code_btn://获取短信验证码
                UmengUtils.eventCount(this,R.string.login_getPhoneCode);
                if (TextUtils.isEmpty(phoneNumber)) {
                    ViewUtil.showAlterToast("请输入手机号码");
                    return;
                }
                // The countdown starts as soon as the request is issued, not when its result
                // arrives; getPhoneCodeNo undoes it if the request fails.
                if (11 == phoneNumber.length()){//电话号码格式符合要求才请求网络
                    setGetPhoneCodeParameter(phoneNumber);
                    // A new presenter is created on each tap and captures the parameter just
                    // built.
                    loginPresenter = new LoginPresenterImpl(parameter,this);
                    loginPresenter.getPhoneCode();
                    getCodeCountDown();
                }else{
                    ViewUtil.showAlterToast("手机号输入错误");
                }
        
                break;
            case R.id.login_submit_btn://提交登录
                UmengUtils.eventCount(this,R.string.login_commit);
                String codePwd = mCodePwdEt.getText().toString().trim();
                // Example: an 11-digit phone number with a 3-digit code fails the length-4 check
                // and shows the code-error toast.
                if (TextUtils.isEmpty(phoneNumber) || 11 != phoneNumber.length()
                        || TextUtils.isEmpty(codePwd) || 4 != codePwd.length()){
            
                    // These branches test the combined condition in the same order, so only the
                    // first problem found is reported.
                    if (TextUtils.isEmpty(phoneNumber)){
                        ViewUtil.showAlterToast("手机号码为空");
                    }else if (11 != phoneNumber.length()){
                        ViewUtil.showAlterToast("手机号码有误");
                    }else if(TextUtils.isEmpty(codePwd)){
                        ViewUtil.showAlterToast("验证码为空");
                    }else{
                        ViewUtil.showAlterToast("验证码有误");
                    }
                    return;
                }
                setLoginParameter(phoneNumber,codePwd);
                loginPresenter = new LoginPresenterImpl(parameter,this);
                loginPresenter.toLogin();
                break;
            default:
                break;
        }
    }

    public void setGetPhoneCodeParameter(String phoneNum){
        queryParameter.clear();
        parameter= queryParameter.put("phone", phoneNum);
    }

    public void setLoginParameter(String phoneNum,String phoneCode){
        queryParameter.clear();
        parameter= queryParameter.put("phone", phoneNum)
                .put("verify_code", phoneCode);
    }

    // 倒计时
    private void getCodeCountDown() {
        // The button and phone field are locked for the countdown, so taps do not start another
        // request and the number already sent cannot be edited meanwhile.
        mCodeBtn.setClickable(false);
        mPhoneNumberEt.setEnabled(false);
        mCodeBtn.setBackgroundResource(R.drawable.login_code_gray);
        mTimer = new Timer();
        // The first tick runs immediately, then every 1000 ms on the Timer's own thread, which is
        // why updates go through mHandler.
        mTimer.schedule(new TimerTask() {
          
            @Override
            public void run() {
                Message msg = Message.obtain();
                // The post-decrement sends the current value, so the label shows 60, 59, … down to
                // 0, about 61 seconds in all.
                msg.obj = timeNum--;
                msg.what = -100;
                mHandler.sendMessage(msg);
            }
          
        }, 0, 1000);
    }

    @Override
    public void showProgressBar() {
        showProgress();
    }
    
    @Override
    public void hideProgressBar() {
        hideProgress();
    }
    
    @Override
    public void showAlertMsg(String msgStyle, String alertMsg) {
        
    }
    
    @Override
    public void getPhoneCodeOk() {
        ViewUtil.showAlterToast("获取验证码成功");

    }
    
    @Override
    public void getPhoneCodeNo(String message) {
        // Undoes getCodeCountDown after a failed code request; the label set here differs from the
        // 重发验证码 text used when the countdown ends normally.
        mCodeBtn.setText("发验证码");
        mCodeBtn.setClickable(true);
        mCodeBtn.setBackgroundResource(R.drawable.login_code_yellow);
        mTimer.cancel();
        mPhoneNumberEt.setEnabled(true);
        timeNum = 60;
        ViewUtil.showAlterToast(message);
    }
    
    @Override
    public void toLoginOk(LoginEntity loginModel) {
        // Nothing is saved unless both a token and a user object are present.
        if (!TextUtils.isEmpty(loginModel.getAccess_token())
                && (loginModel.getUser() != null)){
            // If any exception is thrown while storing, SPUtils.clear is called and a server-error
            // toast replaces navigation.
            try {
                //accessToken
                SPUtils.put(this,"access_token_key",loginModel.getAccess_token());
                //保洁阿姨姓名
                SPUtils.put(this,"aunt_name_key",loginModel.getUser().getWorker_name());
                //保洁阿姨手机号
                SPUtils.put(this,"aunt_phone_key",loginModel.getUser().getWorker_phone());
                //保洁阿姨头像
                SPUtils.put(this,"aunt_icon_key",loginModel.getUser().getWorker_photo());
                //保洁阿姨是否全职
                SPUtils.put(this,"aunt_isFull_key",loginModel.getUser().getWorker_identity_id());
                //保洁阿姨是否全职名称
                SPUtils.put(this,"aunt_isFull_name_key",loginModel.getUser().getWorker_identity_description());
                //保洁阿姨的类型
                SPUtils.put(this,"aunt_type_key",loginModel.getUser().getWorker_type());
                //保洁阿姨的星星数
                SPUtils.put(this,"aunt_star_num_key",loginModel.getUser().getWorker_star());
                // Push is turned off for workers whose ivr value is the string "true"; any other
                // value, including null, turns it on.
                if ("true".equals(loginModel.getUser().getIvr())){
                    SPUtils.put(this,"is_open_jpush",false);
                }else{
                    SPUtils.put(this,"is_open_jpush",true);
                }
                //登录成功，请求配置信息
                initNet.start();
                
            } catch (Exception e) {
                SPUtils.clear(this);
                ViewUtil.showAlterToast("后台错误");
            }
        }else{
            ViewUtil.showAlterToast("登录失败，请重试");
        }
    }
    
    @Override
    public void toLoginNo(String message) {
        ViewUtil.showAlterToast(message);
    }

    /**
     * Started only after login data has been stored; its listener supplies no query parameters.
     */
    EJiaJieNetWork<InitEntity> initNet = new EJiaJieNetWork<InitEntity>("configure/worker-init",InitEntity.class, new NetWork4Base.OnDataSourceListener<InitEntity>() {
        @Override
        public void onPerData() {
            showProgress();
        }

        // Navigation to MainActivity happens here rather than in onSuccessData; onFailData itself
        // only hides the progress bar.
        @Override
        public void onFinishData() {
            startActivity(new Intent(LoginActivity.this,MainActivity.class));
            finish();
        }

        @Override
        public void onFailData(ErrorInfo err, Object tag) {
            hideProgress();
        }

        @Override
        public void onSuccessData(InitEntity response, Object tag) {
            if (response != null){
                SPUtils.put(LoginActivity.this,"launch_ad_image_is_show",response.getAd_is_shown());
                SPUtils.put(LoginActivity.this,"launch_ad_image_url",response.getAd_link());
                // The whole response is also kept as JSON alongside the individual fields.
                SPUtils.put(LoginActivity.this,"banner_init_json",new Gson().toJson(response));

                //保存阿姨的ID
                SPUtils.put(LoginActivity.this,"aunt_id",response.getWorker_id());
                //保存阿姨的类型 true=保洁
                SPUtils.put(LoginActivity.this,"is_cleaner",response.isCleanAunt());
                //保存阿姨是否为CPS阿姨
                SPUtils.put(LoginActivity.this,"is_cps_aunt",response.isCPSAunt());
                LogUtils.d4defualtTag(response.isCleanAunt()+"<TYPE>"+response.isCPSAunt());
            }
        }

        @Override
        public QueryParameter getQueryParameter() {
            return null;
        }
    });

    
    @Override
    protected void onResume() {
        super.onResume();
        // Umeng page and session tracking, paired with the matching calls in onPause.
        MobclickAgent.onPageStart(getClass().getName());
        MobclickAgent.onResume(this);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
        MobclickAgent.onPause(this);
    }
}
