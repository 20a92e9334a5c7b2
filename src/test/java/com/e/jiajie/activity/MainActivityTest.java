/*
 * Checks the main screen's tab bar, where each tab shows one fragment and sets its own action-bar
 * title. It also checks the exit confirmation on back, and that destroying the screen releases the
 * static prompt icon it held. The field main holds the activity under test for the helpers, so
 * every test sets it before calling shown(), bar() or barText().
 */
package com.e.jiajie.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import com.e.jiajie.AppTest;
import com.e.jiajie.R;
import com.e.jiajie.base.BaseActivity4ActionBar;
import com.e.jiajie.main_home.HomeFragment;
import com.e.jiajie.main_userinfo.UserInfoFragment;
import com.e.jiajie.main_wage.IncomeFragment;
import com.e.jiajie.utils.SPUtils;

public class MainActivityTest extends AppTest {

    private MainActivity main;

    @Test
    public void tabsSwitchFragmentsAndActionBars() throws Exception {
        loggedInAs(TOKEN_1);
        main = start(MainActivity.class);
        assertTrue(shown() instanceof HomeFragment);
        assertEquals("首页", barText(R.id.actionBar_title));
        assertTrue(bar(R.id.actionBar_leftBtn_prompt) != null);

        main.findViewById(R.id.mainTabMenuUn).performClick();
        // Tab switches run through the main looper, so it is idled before checking which fragment
        // is shown.
        ShadowLooper.idleMainLooper();
        assertTrue(shown() instanceof IncomeFragment);
        assertEquals("收入", barText(R.id.actionBar_title));
        assertEquals("说明", barText(R.id.actionBar_btn_right));
        assertTrue(main.findViewById(R.id.mainTabMenuUn).isSelected());

        main.findViewById(R.id.mainTabMenuUserInfo).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shown() instanceof UserInfoFragment);
        assertEquals("我的", barText(R.id.actionBar_title));
        // The selected state follows the current tab, so leaving the income tab clears its
        // selection.
        assertFalse(main.findViewById(R.id.mainTabMenuUn).isSelected());

        main.findViewById(R.id.mainTabMenuMain).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shown() instanceof HomeFragment);
        assertEquals("首页", barText(R.id.actionBar_title));
    }

    @Test
    public void backAsksBeforeClosing() throws Exception {
        loggedInAs(TOKEN_1);
        main = start(MainActivity.class);
        main.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您要退出程序吗？", org.robolectric.Shadows.shadowOf(ask).getMessage().toString());
        // Pressing back only asks; the screen finishes only after the positive button is pressed.
        assertFalse(main.isFinishing());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(main.isFinishing());
    }

    @Test
    public void aClosedHomeScreenLetsGoOfItsPromptIcon() throws Exception {
        loggedInAs(TOKEN_1);
        // Built with a controller instead of start() so the test can destroy the screen itself.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        main = home.get();
        View prompt = bar(R.id.actionBar_leftBtn_prompt);
        home.destroy();
        // promptIv is a static field of the base action-bar activity, read here through
        // reflection; after destroy it no longer points to this screen's view.
        Field promptIv = BaseActivity4ActionBar.class.getDeclaredField("promptIv");
        promptIv.setAccessible(true);
        assertNotSame(prompt, promptIv.get(null));

        // A prompt broadcast after destroy must not reach the old icon; the test passes if idling
        // the looper throws nothing.
        SPUtils.put(app, "jpush_news_title", "新通知");
        app.sendBroadcast(new Intent("com.e.jiajie.intent.homebroadcastreceiver.actionbarprompt"));
        ShadowLooper.idleMainLooper();
    }

    /** The one tab fragment not hidden. */
    private Fragment shown() {
        Fragment shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f != null && f.isAdded() && !f.isHidden()) {
                // Fails if a second fragment is shown at the same time, so at most one tab is
                // visible.
                assertEquals(null, shown);
                shown = f;
            }
        }
        return shown;
    }

    private View bar(int id) {
        // The action-bar views live in the action bar's custom view, not in the activity's
        // content.
        return main.getSupportActionBar().getCustomView().findViewById(id);
    }

    private String barText(int id) {
        return ((TextView) bar(id)).getText().toString();
    }
}
