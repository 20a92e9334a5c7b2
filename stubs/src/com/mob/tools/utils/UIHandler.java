/* Stand-in for Mob's UIHandler: hands a message to a callback on the main thread (nothing when there is no callback). */
package com.mob.tools.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class UIHandler {

    public static void sendMessage(Message msg, Handler.Callback callback) {
        // A Handler made with a callback gives each message to it; without one it drops the message.
        new Handler(Looper.getMainLooper(), callback).sendMessage(msg);
    }
}
