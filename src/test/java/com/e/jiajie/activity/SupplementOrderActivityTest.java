/*
 * Tests the add-hours screen, which is started with an order code. It loads the order and the next
 * order's customer and time, lets the duration step in half hours, and after confirmation appends
 * the hours and finishes with RESULT_OK. For an order that cannot take more hours, the server's
 * message shows in the error text.
 */
package com.e.jiajie.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.e.jiajie.AppTest;
import com.e.jiajie.R;

public class SupplementOrderActivityTest extends AppTest {

    @Test
    public void addsHoursUpToTheNextOrderAndAppendsThem() throws Exception {
        loggedInAs(TOKEN_1);
        final SupplementOrderActivity add = start(SupplementOrderActivity.class, addIntent("20160501HD0201"));
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return add.findViewById(R.id.supplementOrder_commitOrder_btn).hasOnClickListeners();
            }
        });
        assertEquals("13900000001", text(add, R.id.supplementOrder_customerPhone_tv));
        // the next order starts at 15:00; this one ends at 13:00 with its appended hours
        assertEquals("13900000002", text(add, R.id.supplementOrder_next_customerPhone_tv));
        assertEquals(tomorrow() + " 15:00-17:00", text(add, R.id.supplementOrder_next_serverTime_tv));
        // The duration starts at 0.5. Four taps on add reach 2.0 (0.5 + 4 × 0.5), and one tap on
        // reduce gives 1.5.
        assertEquals("0.5", text(add, R.id.duration_tv));
        for (int i = 0; i < 4; i++) {
            add.findViewById(R.id.addBtn_tv).performClick();
        }
        assertEquals("2.0", text(add, R.id.duration_tv));
        add.findViewById(R.id.reduceBtn_tv).performClick();
        assertEquals("1.5", text(add, R.id.duration_tv));

        add.findViewById(R.id.supplementOrder_commitOrder_btn).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog repeats the chosen hours and the gap left before the next order. This order
        // ends at 13:00, plus 1.5 hours gives 14:30, which leaves 30 minutes before 15:00.
        assertEquals("1.5小时", ((TextView) confirm.findViewById(R.id.dialog_addOrderDuration_tv)).getText().toString());
        assertEquals("30分钟", ((TextView) confirm.findViewById(R.id.dialog_nextOrderTime_tv)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForFinish(add);
        assertEquals("补单成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
    }

    @Test
    public void anOrderThatCannotTakeMoreHoursShowsTheServersMessage() throws Exception {
        loggedInAs(TOKEN_1);
        final SupplementOrderActivity add = start(SupplementOrderActivity.class, addIntent("20160501HD0204"));
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The screen shows the error text instead of the form when the order is refused.
                return add.findViewById(R.id.supplementOrder_err_tv).isShown();
            }
        });
        assertEquals("该订单不能补单", text(add, R.id.supplementOrder_err_tv));
    }

    /** The Intent SupplementOrderActivity.actionStart builds for the detail's "补单". */
    private Intent addIntent(String orderCode) {
        return new Intent(app, SupplementOrderActivity.class).putExtra("order_code", orderCode);
    }
}
