/*
 * Plays one of eight order-event voice prompts when the voice switch stored under
 * VOICE_SWITCH_STATUS is on; an unset switch counts as on. Each call creates a SoundPool, loads
 * all eight clips keyed by their type number, and posts playback 820 ms later on a Handler so the
 * chosen clip has time to load.
 */
package com.e.jiajie.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;

import az.mxl.lib.log.LogUtils;

import com.e.jiajie.R;
import com.e.jiajie.data.GlobalConstant;

import java.util.HashMap;

/**
 * 语音播放管理类
 */
public class OrderBroadcastUtils {

    /**
     * 播放语音
     * @param context
     * @param soundType 语音类型，取值 1-8
     */
    public static void play(Context context, int soundType){
        boolean isPlay = (Boolean) SPUtils.get(context, GlobalConstant.VOICE_SWITCH_STATUS, true);
        if(isPlay){
            SoundPool soundPool = new SoundPool(5,AudioManager.STREAM_MUSIC,0); //5表示最多支持5 个文件同时
            // Maps soundType 1–8 to the load IDs returned by SoundPool; a type outside that range
            // finds no entry.
            final HashMap<Integer, Integer> map = new HashMap<>();
            map.put(1,soundPool.load(context, R.raw.order_new,1));
            map.put(2,soundPool.load(context, R.raw.order_one_hour_start,1));
            map.put(3,soundPool.load(context, R.raw.order_cancel,1));
            map.put(4,soundPool.load(context, R.raw.help_order_paid,1));
            map.put(5,soundPool.load(context, R.raw.help_order_cancle,1));
            map.put(6,soundPool.load(context, R.raw.add_order_create,1));
            map.put(7,soundPool.load(context, R.raw.add_order_paid,1));
            map.put(8,soundPool.load(context, R.raw.add_order_cancle,1));
            LogUtils.d4defualtTag("获取的i"+soundType);
            // new Handler() binds to the calling thread's Looper, so play must be called from a
            // thread that has one, such as the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    soundPool.play(map.get(soundType),1f, 1f,1,0,1f);
                }
            },820); // 延迟播放，等待音频加载
        }
    }

}
