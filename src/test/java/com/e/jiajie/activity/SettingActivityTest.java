/*
 * Tests the settings screen and the pages it opens. It shows the stored name and app version, a
 * voice switch whose state persists, and an update check. Its rows open account, about, location
 * log and traffic pages, and logout clears the token, starts login and finishes every tracked
 * screen. open() takes the next started Intent, checks its class, and builds that screen through
 * setup() so its views are filled.
 */
package com.e.jiajie.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.TrafficStats;
import android.os.Looper;
import android.text.Spanned;
import android.text.format.Formatter;
import android.text.style.URLSpan;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import az.mxl.lib.utils.ActivityManager;

import com.e.jiajie.AppTest;
import com.e.jiajie.R;
import com.e.jiajie.login.LoginActivity;
import com.e.jiajie.utils.SPUtils;

public class SettingActivityTest extends AppTest {

    @Test
    public void nameVersionVoiceSwitchAndUpdateCheck() throws Exception {
        // The name is stored before the screen is built, so the screen has it when it fills its
        // views.
        SPUtils.put(app, "aunt_name_key", "王秀兰");
        SettingActivity activity = start(SettingActivity.class);
        assertEquals("王秀兰", text(activity, R.id.tv_auntName));
        assertEquals("V" + version(), text(activity, R.id.tv_app_version));

        ToggleButton voice = (ToggleButton) activity.findViewById(R.id.voice_broadcast_switch);
        // With no stored choice the voice switch starts checked.
        assertTrue(voice.isChecked());
        voice.performClick();
        // A fresh instance reading unchecked shows that the tap saved the setting and did not only
        // flip the widget.
        assertFalse(((ToggleButton) start(SettingActivity.class).findViewById(R.id.voice_broadcast_switch)).isChecked());

        activity.findViewById(R.id.layout_upApp).performClick();
        // Idling the main looper lets the queued update-check result show its toast.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void accountAboutLocationLogAndTrafficPages() throws Exception {
        SPUtils.put(app, "aunt_phone_key", PHONE_1);
        SPUtils.put(app, "aunt_name_key", "王秀兰");
        SettingActivity settings = start(SettingActivity.class);

        settings.findViewById(R.id.layout_account).performClick();
        AccountActivity account = open(AccountActivity.class);
        assertEquals(PHONE_1, text(account, R.id.tv_auntPhone));
        assertEquals("王秀兰", text(account, R.id.tv_auntName));

        settings.findViewById(R.id.layout_about_us).performClick();
        AboutActivity about = open(AboutActivity.class);
        assertEquals("版本号" + version(), text(about, R.id.tv_about_version_code));
        // The text is read as Spanned so that the URL of its first link span can be checked.
        Spanned link = (Spanned) ((TextView) about.findViewById(R.id.tv_about_sina_site)).getText();
        assertEquals("http://www.weibo.com/sampleaccount", link.getSpans(0, link.length(), URLSpan.class)[0].getURL());

        settings.findViewById(R.id.layout_location_log_rl).performClick();
        assertEquals("无日志", text(open(LocationLogActivity.class), R.id.location_log_tv));

        settings.findViewById(R.id.layout_traffic_rl).performClick();
        TrafficStatisticsActivity traffic = open(TrafficStatisticsActivity.class);
        // The expected traffic figures come from the same TrafficStats calls for the app's uid, so
        // they hold whatever the counters read. The total is rx + tx, formatted the same way.
        int uid = app.getApplicationInfo().uid;
        long rx = TrafficStats.getUidRxBytes(uid), tx = TrafficStats.getUidTxBytes(uid);
        assertEquals("下载:" + Formatter.formatFileSize(app, rx), text(traffic, R.id.traffic_download_tv));
        assertEquals("上传:" + Formatter.formatFileSize(app, tx), text(traffic, R.id.traffic_upload_tv));
        assertEquals("总共:" + Formatter.formatFileSize(app, rx + tx), text(traffic, R.id.traffic_total_tv));
    }

    @Test
    public void logoutClearsTheStoredDataAndLeavesOnlyLogin() throws Exception {
        loggedInAs(TOKEN_1);
        // Another screen is open first, so logout must finish more than the settings screen
        // itself.
        AccountActivity other = start(AccountActivity.class);
        SettingActivity settings = start(SettingActivity.class);

        settings.findViewById(R.id.layout_closeProject).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The access token is emptied, so a later launch would find no login.
        assertEquals("", SPUtils.get(app, "access_token_key", ""));
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(settings.isFinishing());
        assertTrue(other.isFinishing());
        // After logout the screen manager holds no current activity.
        assertNull(ActivityManager.getScreenManager().currentActivity());
    }

    /** The screen a tap opened, started as the system would. */
    private <T extends android.app.Activity> T open(Class<T> type) throws Exception {
        Intent next = nextStarted();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /**
     * The versionName is read from the package manager, and the tests compare it with the "V" and
     * "版本号" prefixes.
     */
    private String version() throws Exception {
        return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
    }
}
