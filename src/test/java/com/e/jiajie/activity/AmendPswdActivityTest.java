/*
 * Drives the password-change screen by filling its three text fields and pressing submit, then
 * reads each outcome from Robolectric's newest alert dialog; it also feeds the legacy response
 * listener raw JSON directly. The first test depends on its two submissions running in order: the
 * first changes the stored password to 654321, so the second, which sends 123456 as the old
 * password again, is refused. The helpers share no state of their own beyond the activity passed
 * in and the record of the latest dialog, so every check sees whichever dialog was shown last.
 */
package com.e.jiajie.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.e.jiajie.AppTest;
import com.e.jiajie.R;
import com.e.jiajie.model.ResultModel;
import com.e.jiajie.utils.SFUtil;
import com.e.jiajie.volleyutil.VolleyListener;

public class AmendPswdActivityTest extends AppTest {

    @Test
    public void rightOldPasswordChangesItAfterwardsItIsWrong() throws Exception {
        loggedInAs(TOKEN_1);
        AmendPswdActivity first = start(AmendPswdActivity.class);
        submit(first, "123456", "654321", "654321");
        // Waits instead of asserting at once because this message comes from the server's reply,
        // so the dialog exists only after that reply is handled.
        AlertDialog answer = answer("密码修改成功");
        answer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs whatever the button click posted, so the screen is seen
        // finishing only after this step.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(first.isFinishing());

        // A fresh screen sends 123456 again, but the password is now 654321, so the server answers
        // with the wrong-old-password message.
        submit(start(AmendPswdActivity.class), "123456", "111111", "111111");
        answer("原密码错误");
    }

    @Test
    public void refusesEmptyShortOrUnequalInput() throws Exception {
        loggedInAs(TOKEN_1);
        AmendPswdActivity activity = start(AmendPswdActivity.class);
        submit(activity, "123456", "", "");
        // No wait is needed here because these dialogs appear as soon as the button is pressed,
        // before any request is made.
        assertEquals("数据填写不完全", message());
        submit(activity, "123456", "12345", "12345");
        assertEquals("密码最少6数", message());
        submit(activity, "123456", "654321", "654322");
        assertEquals("输入的密码不一致，请重新输入", message());
        // Dismissing the mismatch dialog clears both new-password fields and keeps the old one, as
        // the three field checks below confirm.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", field(activity, R.id.tv_newPswd1));
        assertEquals("", field(activity, R.id.tv_newPswd2));
        assertEquals("123456", field(activity, R.id.tv_oldPswd));
    }

    @Test
    public void eachLegacyAnswerIsReadAfreshAndAFailureWithNoScreenOpenIsAToast() {
        final List<String> heard = new ArrayList<String>();
        VolleyListener.VolleyListenerSuccess callback = new VolleyListener.VolleyListenerSuccess() {
            public void onResponse(ResultModel answer) {
                heard.add(answer == null ? null : answer.getMsg());
            }
        };
        // The second constructor argument picks the kind of request. Kinds 2 and 6 also keep the
        // raw body, which the SFUtil checks below read back unchanged.
        new VolleyListener(callback, 1).onResponse("{\"result\": 1, \"msg\": \"登录成功\"}");
        String init = "{\"result\": 1, \"msg\": \"初始化\"}";
        new VolleyListener(callback, 2).onResponse(init);
        String orders = "{\"result\": 1, \"msg\": \"我的订单\"}";
        new VolleyListener(callback, 6).onResponse(orders);
        assertEquals(Arrays.asList("登录成功", "初始化", "我的订单"), heard);
        assertEquals(init, SFUtil.getInitInfo());
        assertEquals(orders, SFUtil.getMyOrder());

        // A result of 0 with no screen open becomes a toast instead of reaching the callback, so
        // heard still holds three entries.
        new VolleyListener(callback, 1).onResponse("{\"result\": 0, \"msg\": \"会话已过期\"}");
        assertEquals("会话已过期", ShadowToast.getTextOfLatestToast());
        assertEquals(3, heard.size());
    }

    private static void submit(AmendPswdActivity activity, String old, String new1, String new2) {
        ((EditText) activity.findViewById(R.id.tv_oldPswd)).setText(old);
        ((EditText) activity.findViewById(R.id.tv_newPswd1)).setText(new1);
        ((EditText) activity.findViewById(R.id.tv_newPswd2)).setText(new2);
        activity.findViewById(R.id.btn_amendPswd).performClick();
    }

    /** Waits for the dialog with the legacy server's message. */
    private AlertDialog answer(final String msg) throws Exception {
        // Polls until the newest dialog carries exactly this text, so an older dialog with another
        // message does not end the wait.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return msg.equals(message());
            }
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String message() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Returns null before any dialog has been shown, so the polling in answer() keeps waiting
        // instead of failing.
        return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
    }

    private static String field(AmendPswdActivity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }
}
