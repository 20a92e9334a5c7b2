/*
 * Logs in on the test-host login screen with a phone number alone, then checks the worker's name,
 * type and launch-ad flag stored from the server's answer before the main screen opens.
 */
package com.e.jiajie.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Test;

import com.e.jiajie.AppTest;
import com.e.jiajie.R;
import com.e.jiajie.utils.SPUtils;

public class LoginTestActivityTest extends AppTest {

    @Test
    public void phoneAloneLogsInOnTestHostThenOpensMain() throws Exception {
        LoginTestActivity login = start(LoginTestActivity.class);
        ((EditText) login.findViewById(R.id.login_phoneNumber_et)).setText("13800000002");
        login.findViewById(R.id.login_submit_btn).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The name and type stored here are those the test server returns for phone 13800000002.
        assertEquals("李桂英", SPUtils.get(app, "aunt_name_key", ""));
        assertEquals(2, SPUtils.get(app, "aunt_type_key", 0));
        assertEquals(0, SPUtils.get(app, "launch_ad_image_is_show", -1));
    }
}
