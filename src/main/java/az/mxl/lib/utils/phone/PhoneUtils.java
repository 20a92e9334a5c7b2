/*
 * Static helpers over Android system services: toggling or hiding the soft keyboard, reading the
 * line number, Wi-Fi MAC and device ID, opening the dialer, sending SMS, raising music volume and
 * copying text to the clipboard. sendMsg splits text longer than 70 characters with divideMessage
 * and hands each piece to sendOneMsg, which sends it through the default SmsManager. No state is
 * kept between calls; each method gets its service from the given context, except initVolume,
 * which uses FWAppController's application context.
 */
package az.mxl.lib.utils.phone;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import az.mxl.lib.base.FWAppController;

import java.util.ArrayList;
import java.util.List;

public class PhoneUtils {


    /**
     * 打开或显示键盘
     *
     * @param editText
     */
    public static void toggleSoftInput(EditText editText) {
        // Any failure is printed and swallowed, so the caller gets no signal. Toggling hides the
        // keyboard when it is shown and shows it otherwise.
        try {
            InputMethodManager m = (InputMethodManager) editText.getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void hideSoftInput(EditText editText) {
        try {
            InputMethodManager m = (InputMethodManager) editText.getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            // Hiding is keyed to the edit text's window token, so it acts on the window that view
            // is attached to.
            m.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getNumPhone(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getLine1Number();
    }

    /**
     * 获取本地的MAC地址
     *
     * @param context
     */
    public static String getLocalMacAddress(Context context) {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        return info.getMacAddress();
    }

    /**
     * 获取手机的识别码（IMEI号）
     *
     * @param context
     */
    public static String getIMEI(Context context) {
        // 取得手机IMEI号
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getDeviceId();
    }

    /**
     * 打电话
     *
     * @param tel
     * @param context
     */
    public static void callPhone(String tel, Context context) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
        context.startActivity(intent);
    }

    /**
     * 发信息
     *
     * @param tel
     * @param msg
     * @param context
     */
    public static void sendMsg(String tel, String msg, Context context) {
        // Example: a 150-character message becomes parts of 70, 70 and 10 characters, each sent as
        // a separate SMS in that order.
        if (msg.length() > 70) {
            List<String> msgs = divideMessage(msg, 70);
            for (String str : msgs) {
                sendOneMsg(tel, str, context);
            }
        } else {
            sendOneMsg(tel, msg, context);
        }
    }

    private static void sendOneMsg(String tel, String msg, Context context) {
        SmsManager manager = SmsManager.getDefault();
        // The sent-status broadcast is an empty intent with request code 0, carrying no action or
        // extras.
        PendingIntent sentIntent = PendingIntent.getBroadcast(context, 0, new Intent(),
                PendingIntent.FLAG_ONE_SHOT);
        // A null service-center address uses the default one, and a null delivery intent means no
        // delivery report is requested.
        manager.sendTextMessage(tel, null, msg, sentIntent, null);
    }


    /**
     * 分割长信息
     *
     * @param str
     * @param lenght
     * @return
     */
    private static List<String> divideMessage(String str, int lenght) {
        List<String> list = new ArrayList<String>();
        // Cuts fixed-size chunks from the front until the remainder fits, so the last chunk holds
        // 1 to lenght characters, counted in UTF-16 units. Empty input yields an empty list.
        while (str.length() > lenght) {
            list.add(str.substring(0, lenght));
            str = str.substring(lenght);
        }
        if (str.length() > 0)
            list.add(str);
        return list;
    }


    /**
     * 初始化音量，音量低的时候设置为最大
     */
    public static void initVolume() {
        AudioManager mgr = (AudioManager) FWAppController.getInstance().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        int volume = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
        // The music stream is raised only when it is below 10 in the stream's own units; it is
        // then set to its maximum, and FLAG_PLAY_SOUND plays the feedback sound.
        if (volume < 10) {
            int max = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            mgr.setStreamVolume(AudioManager.STREAM_MUSIC, max, AudioManager.FLAG_PLAY_SOUND);
        }
    }


    /**
     * 复制文字到剪切板
     *
     * @param str 需要复制的文字
     */
    @SuppressLint("NewApi")
    public static void setClipboard(Context context, String str) {
        // The check is strictly greater than 11, so API level 11 and below take the older
        // android.text ClipboardManager branch.
        if (Build.VERSION.SDK_INT > 11) {
            ClipboardManager c = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            c.setText(str);
        } else {
            android.text.ClipboardManager c =
                    (android.text.ClipboardManager)
                            context.getSystemService(Context.CLIPBOARD_SERVICE);
            c.setText(str);
        }
    }
}
