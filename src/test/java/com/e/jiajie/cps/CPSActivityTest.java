/*
 * Checks the screen that hosts a web page with a JavaScript bridge named "ejjAndroidCps". The page
 * url carries the stored token, worker id and app version. Back presses go to the page as
 * appReturn() instead of closing the screen. Bridge calls share to WeChat (which reports no client
 * here), close the screen and log out, and a share listener reports completion as shareCallBack()
 * and cancellation as finishShare(). Most tests first open Main for worker 1 through the launch
 * screen, so the stored worker data the page needs already exists.
 */
package com.e.jiajie.cps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Scanner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import com.e.jiajie.AppTest;
import com.e.jiajie.R;
import com.e.jiajie.activity.LaunchActivity;
import com.e.jiajie.activity.MainActivity;
import com.e.jiajie.login.LoginActivity;
import com.e.jiajie.utils.SPUtils;

public class CPSActivityTest extends AppTest {

    /**
     * Link and image handed to both share calls; only the toasts and the page call that follow are
     * checked, not how these are used.
     */
    private static final String SHARED = "http://union.homeservice.example/invite?aunt_id=1";
    private static final String IMAGE = "http://img.homeservice.example/cps/invite.png";

    @Test
    public void theHomeTileOpensThePageWithTheTokenAndWorkerId() throws Exception {
        MainActivity main = mainOfCpsWorker();
        main.findViewById(R.id.home_cps_rl).performClick();
        Intent intent = nextStarted();
        assertEquals(CPSActivity.class.getName(), intent.getComponent().getClassName());

        // the page as created, before onResume asks it to end any share
        ActivityController<CPSActivity> cps = Robolectric.buildActivity(CPSActivity.class, intent).create();
        // The url is built from stored values: token seed-token-1 and aunt_id 1 from the launch,
        // plus an android_aunt_ version tag.
        assertEquals("https://union.homeservice.example/#/?token=seed-token-1&aunt_id=1&app_version=android_aunt_1.0",
                shadowOf(page(cps.get())).getLastLoadedUrl());
    }

    @Test
    public void thePageClosesTheScreenAndSharesToWeChatReportNoClient() throws Exception {
        mainOfCpsWorker();
        CPSActivity cps = start(CPSActivity.class);
        WebView page = page(cps);
        CpsJsCallBack bridge = (CpsJsCallBack) shadowOf(page).getJavascriptInterface("ejjAndroidCps");

        // back is the page's to handle
        cps.onBackPressed();
        assertEquals("javascript:appReturn()", shadowOf(page).getLastLoadedUrl());
        // Back has been handed to the page, so the screen stays open until the page itself calls
        // closeCps.
        assertFalse(cps.isFinishing());

        bridge.shareFriend("邀请好友", "新用户首单立减", SHARED, IMAGE);
        // No WeChat client is installed in the test environment, so sharing shows this toast, and
        // the page is told finishShare() so it can leave its sharing state.
        waitForToast("请先安装微信客户端再分享");
        assertEquals("javascript:finishShare()", shadowOf(page).getLastLoadedUrl());

        bridge.shareMoments("邀请好友", "新用户首单立减", SHARED, IMAGE);
        // The moments share reports the failure with the wechat_unavailable string resource rather
        // than the literal text used for friends.
        waitForToast(app.getString(R.string.wechat_unavailable));

        bridge.closeCps();
        assertTrue(cps.isFinishing());
    }

    @Test
    public void offlineBackStillAsksThePageWhichCanCloseTheScreen() throws Exception {
        // Offline and with no stored worker data, the screen still has to forward back to the
        // page.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        CPSActivity cps = start(CPSActivity.class);
        WebView page = page(cps);
        cps.onBackPressed();
        assertEquals("javascript:appReturn()", shadowOf(page).getLastLoadedUrl());
        for (String bundled : new String[] {"html/nonet.html", "html/err.html"}) {
            String html = new Scanner(app.getAssets().open(bundled), "UTF-8").useDelimiter("\\A").next();
            // The regex requires each bundled page to define appReturn() whose body calls
            // window.ejjAndroidCps.closeCps(); (?s) lets . cross newlines and [^}]* keeps the
            // match inside that function's first brace.
            assertTrue(bundled, html.matches("(?s).*function appReturn\\(\\)\\s*\\{[^}]*window\\.ejjAndroidCps\\.closeCps\\(\\).*"));
        }
    }

    @Test
    public void aFinishedOrCancelledShareIsReportedToThePage() throws Exception {
        mainOfCpsWorker();
        CPSActivity cps = start(CPSActivity.class);
        WebView page = page(cps);
        CpsJsCallBack bridge = (CpsJsCallBack) shadowOf(page).getJavascriptInterface("ejjAndroidCps");
        // RecordSuccessListener is an inner class, so it is built on the bridge instance to reach
        // the same WebView.
        CpsJsCallBack.RecordSuccessListener listener = bridge.new RecordSuccessListener();

        // The listener is called directly, with a null platform, instead of through a real share.
        listener.onComplete(null, 9, new HashMap<String, Object>());
        // Idling lets the page call the listener posted to the main thread run before the last url
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:shareCallBack()", shadowOf(page).getLastLoadedUrl());

        listener.onCancel(null, 9);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:finishShare()", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void logoutClearsTheStoredDataAndLeavesOnlyLogin() throws Exception {
        MainActivity main = mainOfCpsWorker();
        CPSActivity cps = start(CPSActivity.class);
        CpsJsCallBack bridge = (CpsJsCallBack) shadowOf(page(cps)).getJavascriptInterface("ejjAndroidCps");

        // Logout must start the login screen, clear the stored token and worker id, and finish
        // both Main and this screen.
        bridge.logout();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("", SPUtils.get(app, "access_token_key", ""));
        assertEquals("", SPUtils.get(app, "aunt_id", ""));
        assertTrue(main.isFinishing());
        assertTrue(cps.isFinishing());
    }

    /** Main of worker 1 (a CPS worker) after the launch stored her data, with what Home opened by itself set aside. */
    private MainActivity mainOfCpsWorker() throws Exception {
        loggedInAs(TOKEN_1);
        start(LaunchActivity.class);
        MainActivity main = start(MainActivity.class, nextStarted());
        // Idling first lets Home's posted work start its activities, so the loop below drains all
        // of them.
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drained
        }
        return main;
    }

    /**
     * The WebView is the first child of the content frame, which means the activity sets it as its
     * content view directly.
     */
    private static WebView page(CPSActivity cps) {
        return (WebView) ((ViewGroup) cps.findViewById(android.R.id.content)).getChildAt(0);
    }
}
