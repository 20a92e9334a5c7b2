/*
 * Stand-in for Umeng's OnlineConfigAgent. There is no online parameter service here, so the app
 * runs on its own defaults: every parameter is empty, and a refresh hands the listener an empty
 * set, on the main thread.
 */
package com.umeng.onlineconfig;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class OnlineConfigAgent {

    private static OnlineConfigAgent sInstance;

    private UmengOnlineConfigureListener mListener;

    private OnlineConfigAgent() {
    }

    public static synchronized OnlineConfigAgent getInstance() {
        if (sInstance == null) {
            sInstance = new OnlineConfigAgent();
        }
        return sInstance;
    }

    public void setDebugMode(boolean debug) {
    }

    public void setOnlineConfigListener(UmengOnlineConfigureListener listener) {
        mListener = listener;
    }

    public String getConfigParams(Context context, String key) {
        return "";
    }

    public void updateOnlineConfig(Context context) {
        final UmengOnlineConfigureListener listener = mListener;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDataReceived(new JSONObject());
            }
        });
    }
}
