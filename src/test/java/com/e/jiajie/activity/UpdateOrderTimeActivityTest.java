/*
 * Walks a worker through moving an order to a new time, from the order detail screen to the
 * time-picking screen and back. The test taps the detail screen's first button and confirms its
 * dialog, then starts the time screen from the intent the detail screen asked a result for. On the
 * time screen it checks that committing without a slot is refused, picks tomorrow's 12:00-14:00
 * slot and confirms, and expects the screen to end with RESULT_OK. Handing that result back to the
 * detail screen must make it show the new time and leave a stored change counter at 1.
 */
package com.e.jiajie.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.e.jiajie.AppTest;
import com.e.jiajie.R;
import com.e.jiajie.utils.SPUtils;

public class UpdateOrderTimeActivityTest extends AppTest {

    @Test
    public void aFreeSlotTomorrowMovesTheOrderAndTheDetailReloads() throws Exception {
        loggedInAs(TOKEN_1);
        final OrderDetailActivity detail = start(OrderDetailActivity.class,
                new Intent(app, OrderDetailActivity.class).putExtra("order_code", "20160501HD0201"));
        // The first button only gets a click listener once the order has loaded, so the test waits
        // for that listener before reading the button's label or tapping it.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return detail.findViewById(R.id.orderDetail_first_btn).hasOnClickListeners();
            }
        });
        assertEquals("修改时间", text(detail, R.id.orderDetail_first_btn));
        detail.findViewById(R.id.orderDetail_first_btn).performClick();
        // Confirms the dialog that the first button opened; the time screen is only asked for
        // after this positive press.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs any work posted by the dialog's click before the started
        // activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The detail screen starts the time screen for a result; the request code kept here is the
        // one matched again when the result comes back.
        ShadowActivity.IntentForResult forTime = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(10001, forTime.requestCode);

        // Starting the time screen with the very intent the detail screen built lets it read the
        // order it was given, shown here as its old service time.
        final UpdateOrderTimeActivity time = start(UpdateOrderTimeActivity.class, forTime.intent);
        assertEquals(tomorrow() + " 09:00-11:00", text(time, R.id.updateOrderTime_oldServerTime_tv));
        final LinearLayout days = (LinearLayout) time.findViewById(R.id.updateOrderTime_date_ll);
        final GridView slots = (GridView) time.findViewById(R.id.updateOrderTime_gv);
        // Seven day views and more than four slot cells must exist before slot positions 4 and 6
        // can be read from the grid.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return days.getChildCount() == 7 && slots.getChildCount() > 4;
            }
        });
        // No slot has been picked yet, so commit must be refused with a toast.
        time.findViewById(R.id.selectTime_commitOrder_btn).performClick();
        assertEquals("请选择服务时间", ShadowToast.getTextOfLatestToast());

        // Day child 1 is the day after today, labelled "明天".
        days.getChildAt(1).performClick();
        assertEquals("明天", ((TextView) days.getChildAt(1).findViewById(R.id.selectTime_date_tv)).getText().toString());
        // tomorrow the worker has 15:00-17:00 besides this order: 12:00-14:00 is free, 14:00-16:00 is not
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return slots.getChildCount() > 4;
            }
        });
        // Whether a slot can be chosen is read from the adapter's isEnabled, not from the cell
        // view: position 4 (12:00-14:00) must be enabled and position 6 (14:00-16:00) must not.
        assertEquals(true, slots.getAdapter().isEnabled(4));
        assertEquals(false, slots.getAdapter().isEnabled(6));
        shadowOf(slots).performItemClick(4);
        time.findViewById(R.id.selectTime_commitOrder_btn).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The confirm dialog puts two spaces between date and time, while the detail screen later
        // shows one, so each string is matched as its own screen writes it.
        assertEquals(tomorrow() + "  12:00-14:00",
                ((TextView) confirm.findViewById(R.id.dialog_updateOrder_newTime_tv)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The change is sent to the server after the positive press, and the screen finishes only
        // once that call has ended.
        waitForFinish(time);
        assertEquals("修改时间成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(time).getResultCode());

        // receiveResult finds request code 10001 by matching forTime.intent, so the detail
        // screen's onActivityResult sees RESULT_OK for its own request.
        shadowOf(detail).receiveResult(forTime.intent, Activity.RESULT_OK, null);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return (tomorrow() + " 12:00-14:00").equals(text(detail, R.id.orderDetail_serverTime_tv));
            }
        });
        // After exactly one successful time change, the stored update_order_time_num counter must
        // read 1.
        assertEquals(1, SPUtils.get(app, "update_order_time_num", 0));
    }
}
