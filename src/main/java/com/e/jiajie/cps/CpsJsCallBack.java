/*
 * Bridge object that the CPS page calls from script to close the activity, start WeChat Moments or
 * friend shares through ShareUtils, or log out. Friend-share results come back through
 * RecordSuccessListener, which posts a message through UIHandler to the shared callback. Code 1
 * then calls CPSActivity.shareSuccess and code 2 calls failFinishShare, and each of these hands a
 * script call back to the page. Errors use a separate one-off callback that only reacts to a
 * missing WeChat client.
 */
package com.e.jiajie.cps;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import az.mxl.lib.log.LogUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.e.jiajie.base.MainApplication;
import com.e.jiajie.login.LoginActivity;
import com.e.jiajie.utils.SPUtils;
import com.e.jiajie.utils.ShareUtils;
import com.mob.tools.utils.UIHandler;

import java.util.HashMap;

public class CpsJsCallBack {
    private CPSActivity mContext;
    /**
     * Built once in the constructor and reused for every complete or cancel message. Any code
     * other than 1 or 2 is consumed with no effect.
     */
    private Handler.Callback callback;

    public CpsJsCallBack(CPSActivity mContext) {
        this.mContext = mContext;
        this.callback = new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 1) {
                    CpsJsCallBack.this.mContext.shareSuccess();
                } else if (msg.what == 2) {
                    CpsJsCallBack.this.mContext.failFinishShare();
                }
                return true;
            }
        };
    }

    @JavascriptInterface
    public void closeCps() {
        // This is how the page leaves the screen, because Back is passed to the page instead of
        // closing the activity.
        mContext.finish();
    }

    @JavascriptInterface
    public void shareMoments(String title, String desc, String url, String imgUrl) {
        // Exceptions are printed and swallowed, so the page gets no signal when a share fails to
        // start.
        try {
            LogUtils.d4defualtTag("shareMoments分享URL:" + url);
            ShareUtils shareUtils = new ShareUtils(mContext);
            shareUtils.shareToWechatMoment(title, desc, url, imgUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void shareFriend(String title, String desc, String url, String imgUrl) {
        try {
            LogUtils.d4defualtTag("shareFriend分享URL:" + url);
            ShareUtils shareUtils = new ShareUtils(mContext);
            // Only friend shares report their outcome, through RecordSuccessListener.
            shareUtils.shareToWechat(title, desc, url, imgUrl, new RecordSuccessListener());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void logout() {
        LogUtils.d4defualtTag("退出操作");
        // Every stored preference is cleared, including the token and aunt id used to build the
        // CPS url. The login screen is started before the other activities are popped, with
        // LoginActivity named as the one to keep.
        SPUtils.clear(mContext);
        mContext.startActivity(new Intent(mContext, LoginActivity.class));
        MainApplication.getInstance().getActivityManager().popAllActivityExceptOne(LoginActivity.class);
    }

    public class RecordSuccessListener implements PlatformActionListener {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            Message msg = Message.obtain();
            msg.what = 1;
            msg.obj = platform;
            UIHandler.sendMessage(msg, callback);
            LogUtils.d4defualtTag("=========================分享成功");
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            throwable.printStackTrace();
            LogUtils.e4defualtTag("分享错误：" + throwable);
            Message msg = Message.obtain();
            // The shared callback does not handle code 0, so errors get their own callback below.
            msg.what = 0;
            msg.obj = throwable;
            UIHandler.sendMessage(msg, new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {

                    // Matches the error by class name, so no WeChat class is referenced here. Any
                    // other error is only logged, and the page is not told.
                    if (msg.obj.getClass().getName().equals("cn.sharesdk.wechat.utils.WechatClientNotExistException")) {
                        LogUtils.e4defualtTag("分享失败，请先安装微信");
                        mContext.failFinishShare();
                        Toast.makeText(mContext, "请先安装微信客户端再分享", Toast.LENGTH_LONG).show();
                        LogUtils.e4defualtTag("分享错误：微信不存在");
                    }
                    return true;
                }
            });
            LogUtils.d4defualtTag("=========================分享onError");
        }

        @Override
        public void onCancel(Platform platform, int i) {
            Message msg = Message.obtain();
            // A cancelled share is reported the same way as a failure, through failFinishShare.
            msg.what = 2;
            msg.obj = platform;
            UIHandler.sendMessage(msg, callback);
            LogUtils.d4defualtTag("=========================分享onCancel");
        }
    }

}
