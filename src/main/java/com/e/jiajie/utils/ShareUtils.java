/*
 * Sends share requests through ShareSDK to Sina Weibo, WeChat and WeChat Moments, and turns each
 * result into a Message for one Handler.Callback. Each share method fills a platform-specific
 * ShareParams, looks up the platform, attaches a listener and calls share. MyListener, an inner
 * class, reads the outer callback field and posts what 1 (done), 0 (error) or 2 (cancelled)
 * through UIHandler. The default MyCallBack maps those codes to toasts. getShareImagePath writes a
 * drawable to a PNG file the first time it is asked for, and later calls reuse that file.
 */
package com.e.jiajie.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import az.mxl.lib.log.LogUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;
import cn.sharesdk.wechat.utils.WechatTimelineNotSupportedException;

import com.e.jiajie.R;
import com.mob.tools.utils.UIHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * 分享对象
 */
public class ShareUtils {

    /**
     * Used to look up platforms and string resources and to find the cache directory. The default
     * callback also reads it for its toast texts.
     */
    private Context context;
    /**
     * Receives every result posted by a MyListener of this instance. It must understand the what
     * codes 0, 1 and 2 that MyListener sends.
     */
    private Handler.Callback callback;

    public ShareUtils(Context context, Handler.Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * With no callback given, results go to MyCallBack, which only shows a toast for each outcome.
     */
    public ShareUtils(Context context) {
        this.context = context;
        this.callback = new MyCallBack();
    }

    /**
     * Shows a toast before sharing, then renders the app icon to a cached wbShareImage.png as the
     * image. If writing that file fails, imagePath is null. Unlike the other methods, the platform
     * is looked up by name without the context.
     */
    public void shareToSina(String text) {
        ViewUtil.showAlterToast("新浪微博分享启动中……");
        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        sp.text = text;
        sp.imagePath = getShareImagePath(context, "wbShareImage.png", R.drawable.icon);

        Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
        //设置分享结果的回调
        sina.setPlatformActionListener(new MyListener());
        sina.share(sp);
    }

    /**
     * Attaches the image by network URL instead of a local file, so nothing is written to the
     * cache here.
     */
    public void shareToSina(String content, String url) {
        ViewUtil.showAlterToast("新浪微博分享启动中……");
        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        sp.text = content;
        sp.setImageUrl(url);//网络图片url
        Platform sina = ShareSDK.getPlatform(context, SinaWeibo.NAME);
        sina.setPlatformActionListener(new MyListener());
        sina.share(sp);
    }

    /**
     * The title is the app name and the body is text. No url or image is set.
     */
    public void shareToWechat(String text) {
        Wechat.ShareParams sp = new Wechat.ShareParams();
        sp.title = context.getString(R.string.app_name);
        sp.text = text;
        sp.shareType = 1;

        Platform wechat = ShareSDK.getPlatform(context, Wechat.NAME);
        wechat.setPlatformActionListener(new MyListener());
        wechat.share(sp);
    }

    /**
     * A non-null listener replaces MyListener, so results reach this instance's callback only when
     * listener is null. Any exception while building or sending is printed and swallowed, so the
     * caller gets no failure signal from this method.
     */
    public void shareToWechat(String title, String content, String url, String imageUrl, PlatformActionListener listener) {
        try {
            Wechat.ShareParams sp = new Wechat.ShareParams();
            sp.shareType = 4;
            sp.title = title;
            sp.text = content;
            sp.url = url;
            sp.imageUrl = imageUrl;

            Platform wechat = ShareSDK.getPlatform(context, Wechat.NAME);
            if (listener == null) listener = new MyListener();
            wechat.setPlatformActionListener(listener);
            wechat.share(sp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same shareType as the text-only overload, but it also carries a url and a caller-supplied
     * local image path, used as given.
     */
    public void shareToWechatMoment(String text, String url, String imagePath) {
        WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
        sp.shareType = 1;
        sp.title = context.getString(R.string.app_name);
        sp.text = text;
        sp.url = url;
        sp.imagePath = imagePath;

        Platform mWechat = ShareSDK.getPlatform(context, WechatMoments.NAME);
        mWechat.setPlatformActionListener(new MyListener());
        mWechat.share(sp);

    }

    public void shareToWechatMoment(String text) {
        WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
        sp.title = context.getString(R.string.app_name);
        sp.text = text;
        sp.shareType = 1;

        Platform mWechat = ShareSDK.getPlatform(context, WechatMoments.NAME);
        mWechat.setPlatformActionListener(new MyListener());
        mWechat.share(sp);
    }

    /**
     * Title and text both carry text. The image is the app icon cached as ejiajie.png, a separate
     * file from the Weibo one, so each file is written once on its first use.
     */
    public void shareToWechatMoment(String text, String url) {
        WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
        sp.shareType = 4;
        sp.title = text;
        sp.text = text;
        sp.url = url;
        sp.imagePath = getShareImagePath(context, "ejiajie.png", R.drawable.icon);
        Platform mWechat = ShareSDK.getPlatform(context, WechatMoments.NAME);
        mWechat.setPlatformActionListener(new MyListener());
        mWechat.share(sp);
    }

    /**
     * Mirrors the five-argument WeChat overload, but it always uses MyListener, and exceptions are
     * printed and swallowed.
     */
    public void shareToWechatMoment(String title, String content, String url, String imageUrl) {
        try {
            WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
            sp.shareType = 4;
            sp.title = title;
            sp.text = content;
            sp.url = url;
            sp.imageUrl = imageUrl;
            Platform mWechat = ShareSDK.getPlatform(context, WechatMoments.NAME);
            mWechat.setPlatformActionListener(new MyListener());
            mWechat.share(sp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If a file already exists at the built path, it is returned unchanged, so a different drawId
     * under the same fileName still yields the first image. Otherwise drawId is decoded and
     * written as a PNG at quality 100, a setting PNG ignores as a lossless format. On IOException
     * the method returns null rather than the path.
     */
    public static String getShareImagePath(Context context, String fileName, int drawId) {
        String path = context.getCacheDir() + fileName;
        File file = new File(path);
        if (!file.exists()) {
            try {
                FileOutputStream fos = new FileOutputStream(file);

                Resources res = context.getResources();
                Bitmap bitmap = BitmapFactory.decodeResource(res, drawId);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
                path = null;
            }
        }
        return path;
    }


    /**
     * 分享回调监听
     */
    public class MyListener implements PlatformActionListener {
        /**
         * Each callback packs a code and a payload into a pooled Message. The codes are 1 with the
         * Platform on completion, 0 with the Throwable on error and 2 with the Platform on cancel.
         * MyCallBack switches on these same codes.
         */
        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
            Message msg = Message.obtain();
            msg.what = 1;
            msg.obj = platform;
            UIHandler.sendMessage(msg, callback);
        }

        @Override
        public void onError(Platform platform, int action, Throwable t) {
            // The error is printed and logged before it is forwarded, so it is recorded even if
            // the callback ignores it.
            t.printStackTrace();
            LogUtils.e4defualtTag("分享错误：" + t);
            Message msg = Message.obtain();
            msg.what = 0;
            msg.obj = t;
            UIHandler.sendMessage(msg, callback);
        }

        @Override
        public void onCancel(Platform platform, int action) {
            Message msg = Message.obtain();
            msg.what = 2;
            msg.obj = platform;
            UIHandler.sendMessage(msg, callback);
        }
    }

    /**
     * 回调类
     */
    public class MyCallBack implements Handler.Callback {
        /**
         * For code 0, the two WeChat exceptions both map to wechat_unavailable and any other error
         * maps to failed_to_share. Codes 1 and 2 show success and cancel toasts. Any other code
         * shows nothing. A missing string resource is printed, not rethrown.
         */
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 0: {
                        String errorMsg;
                        if (msg.obj instanceof WechatClientNotExistException) {
                            errorMsg = context.getResources().getString(R.string.wechat_unavailable);
                        } else if (msg.obj instanceof WechatTimelineNotSupportedException) {
                            errorMsg = context.getResources().getString(R.string.wechat_unavailable);
                        } else {
                            errorMsg = context.getResources().getString(R.string.failed_to_share);
                        }
                        ViewUtil.showAlterToast(errorMsg);
                        break;
                    }
                    case 1: {
                        ViewUtil.showAlterToast(context.getResources().getString(R.string.success_to_share));
                        break;
                    }
                    case 2: {
                        ViewUtil.showAlterToast(context.getResources().getString(R.string.cancel_to_share));
                        break;
                    }
                }
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
            // Returns false, which under the Handler.Callback contract reports the message as not
            // handled.
            return false;
        }
    }
}
