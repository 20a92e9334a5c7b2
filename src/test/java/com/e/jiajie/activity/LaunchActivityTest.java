/*
 * Checks where the launch screen sends the app: with a stored login it saves configuration to
 * preferences and opens the main screen, and without one it opens the login screen.
 */
package com.e.jiajie.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.e.jiajie.AppTest;
import com.e.jiajie.login.LoginActivity;
import com.e.jiajie.utils.SPUtils;

public class LaunchActivityTest extends AppTest {

    @Test
    public void withTokenStoresConfigThenOpensMain() throws Exception {
        loggedInAs(TOKEN_1);
        start(LaunchActivity.class);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The stored banner configuration, worker id and CPS flag are what the test server returns
        // for this seed worker.
        assertTrue(((String) SPUtils.get(app, "banner_init_json", "")).contains("header_link"));
        assertEquals("1", SPUtils.get(app, "aunt_id", ""));
        assertEquals(true, SPUtils.get(app, "is_cps_aunt", false));
    }

    @Test
    public void withoutTokenOpensLogin() throws Exception {
        start(LaunchActivity.class);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
