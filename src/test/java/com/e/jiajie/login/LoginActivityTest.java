/*
 * Checks the SMS login screen. Asking for a code with a valid phone shows a success toast, turns
 * the button into a resend countdown and locks the phone field. Submitting the code the stub
 * server issued opens Main and stores the worker's data through SPUtils. Other tests check the
 * local toasts for an empty or short phone and code, and that a wrong code shows the server's
 * message and leaves no token stored.
 */
package com.e.jiajie.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.e.jiajie.AppTest;
import com.e.jiajie.R;
import com.e.jiajie.activity.MainActivity;
import com.e.jiajie.utils.SPUtils;

import stubs.server.StubServer;

public class LoginActivityTest extends AppTest {

    private LoginActivity login;

    @Test
    public void smsCodeLogsInStoresWorkerAndOpensMain() throws Exception {
        login = start(LoginActivity.class);
        phone().setText(PHONE_1);
        codeButton().performClick();
        waitForToast("获取验证码成功");
        // During the resend countdown the button's label starts with "重发验证码 " followed by the
        // remaining time.
        assertTrue(codeButton().getText().toString().startsWith("重发验证码 "));
        assertFalse(phone().isEnabled());

        // StubServer.lastCode returns the code it issued for that phone.
        code().setText(StubServer.lastCode(PHONE_1));
        login.findViewById(R.id.login_submit_btn).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("王秀兰", SPUtils.get(app, "aunt_name_key", ""));
        assertEquals(PHONE_1, SPUtils.get(app, "aunt_phone_key", ""));
        assertEquals(1, SPUtils.get(app, "aunt_type_key", 0));
        assertEquals(4.5f, SPUtils.get(app, "aunt_star_num_key", 0f));
        assertTrue(((String) SPUtils.get(app, "access_token_key", "")).length() > 0);
        assertEquals(true, SPUtils.get(app, "is_cleaner", false));
        // The banner config is stored at login; its JSON must contain header_link.
        assertTrue(((String) SPUtils.get(app, "banner_init_json", "")).contains("header_link"));
    }

    @Test
    public void refusesEmptyOrShortPhoneAndMissingOrShortCode() throws Exception {
        login = start(LoginActivity.class);
        // No phone is entered yet, so the code request is refused locally.
        codeButton().performClick();
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        // A seven-digit number is refused as a wrong phone before anything is sent.
        phone().setText("1380000");
        codeButton().performClick();
        assertEquals("手机号输入错误", ShadowToast.getTextOfLatestToast());

        // Submit checks the phone with its own messages, different from those of the code button.
        phone().setText("");
        submit();
        assertEquals("手机号码为空", ShadowToast.getTextOfLatestToast());
        phone().setText("1380000");
        submit();
        assertEquals("手机号码有误", ShadowToast.getTextOfLatestToast());
        phone().setText(PHONE_1);
        submit();
        assertEquals("验证码为空", ShadowToast.getTextOfLatestToast());
        // A three-digit code is refused locally as wrong.
        code().setText("123");
        submit();
        assertEquals("验证码有误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongCodeShowsServerMessage() throws Exception {
        login = start(LoginActivity.class);
        phone().setText(PHONE_1);
        codeButton().performClick();
        waitForToast("获取验证码成功");
        // Any code other than the issued one will do: 1111 if the issued code is 0000, otherwise
        // 0000.
        String wrong = "0000".equals(StubServer.lastCode(PHONE_1)) ? "1111" : "0000";
        code().setText(wrong);
        submit();
        waitForToast("验证码错误");
        // A failed login must leave the stored token empty.
        assertEquals("", SPUtils.get(app, "access_token_key", ""));
    }

    private void submit() {
        login.findViewById(R.id.login_submit_btn).performClick();
    }

    private EditText phone() {
        return (EditText) login.findViewById(R.id.login_phoneNumber_et);
    }

    private EditText code() {
        return (EditText) login.findViewById(R.id.login_codePwd_et);
    }

    private Button codeButton() {
        return (Button) login.findViewById(R.id.login_code_btn);
    }
}
