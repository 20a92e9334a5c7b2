/*
 * Covers the time picker that a customer's address list opens. forAddress opens the addresses for
 * a phone, taps the button on the chosen address row, and returns the Intent that the tap started
 * for result. Each test then starts that Intent. The tests cover a day with no free slot, a
 * refusal for an area that is not served, and a retry after the schedule fetch that a duration
 * change triggers has failed.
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
import android.os.Looper;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.e.jiajie.AppTest;
import com.e.jiajie.R;

public class SelectTimeActivityTest extends AppTest {

    @Test
    public void aDayWithoutAFreeSlotLetsNoOrderBeConfirmed() throws Exception {
        loggedInAs(TOKEN_1);
        final SelectTimeActivity time = start(SelectTimeActivity.class, forAddress("13900000001", 0));
        final LinearLayout days = (LinearLayout) time.findViewById(R.id.selectTime_date_ll);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Seven day tabs appear once the schedule has loaded.
                return days.getChildCount() == 7;
            }
        });
        days.getChildAt(6).performClick(); // the worker's leave day
        GridView slots = (GridView) time.findViewById(R.id.selectTime_gv);
        // The blocked day still lists 11 slots, but every one is disabled, so nothing can be
        // selected.
        assertEquals(11, slots.getAdapter().getCount());
        for (int i = 0; i < slots.getAdapter().getCount(); i++) {
            assertFalse(slots.getAdapter().isEnabled(i));
        }
        // With no slot chosen, committing only shows a toast asking for a time, and no
        // confirmation dialog opens.
        time.findViewById(R.id.selectTime_commitOrder_btn).performClick();
        assertEquals("请选择服务时间", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void anAddressOutsideTheServedDistrictsShowsTheServerMessageAndCancelCloses() throws Exception {
        loggedInAs(TOKEN_1);
        final SelectTimeActivity time = start(SelectTimeActivity.class, forAddress("13900000004", 0));
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("该地址所在区域暂未开通服务", shadowOf(dialog).getMessage().toString());
        // The negative button cancels. Idling the main looper runs the queued close so that
        // isFinishing becomes true.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(time.isFinishing());
    }

    @Test
    public void retryingAFailedScheduleAsksForTheDurationShown() throws Exception {
        loggedInAs(TOKEN_1);
        final SelectTimeActivity time = start(SelectTimeActivity.class, forAddress("13900000001", 0));
        final GridView slots = (GridView) time.findViewById(R.id.selectTime_gv);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return slots.getAdapter() != null;
            }
        });
        // The host is swapped before the tap, so the fetch set off by the duration change fails
        // and shows the retry dialog.
        System.setProperty("jiajie.host", "http://localhost:1/"); // no server answers there
        // One tap on add raises the shown duration by half an hour, from 2 to 2.5.
        time.findViewById(R.id.selectTime_addBtn_tv).performClick();
        assertEquals("2.5", text(time, R.id.selectTime_duration_tv));
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        // The host is restored before the retry, so the retried request reaches the test server.
        System.setProperty("jiajie.host", server.url());
        // The failed adapter is kept so that a new adapter can be detected by identity.
        final Object failed = slots.getAdapter();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("点击重试", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return slots.getAdapter() != failed;
            }
        });
        // The count changes to 10 only if the retry asked for the duration shown, not the duration
        // before the tap.
        assertEquals(10, slots.getAdapter().getCount()); // 2.5 hours from 08:00 to 17:00, not 2 hours to 18:00
    }

    /** SelectTimeActivity's intent as the customer's address list starts it. */
    private Intent forAddress(String phone, int address) throws Exception {
        SelectAddressActivity addresses = start(SelectAddressActivity.class,
                new Intent(app, SelectAddressActivity.class).putExtra("customerPhone", phone));
        final ListView rows = (ListView) addresses.findViewById(R.id.lv);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return rows.getAdapter() != null && rows.getChildCount() > 1;
            }
        });
        // The address argument counts only address rows, which start after the header.
        rows.getChildAt(1 + address).findViewById(R.id.grab_order_btn).performClick(); // row 0 is the phone header
        // The address row's button starts the time picker for result, so its Intent is taken from
        // the for-result queue.
        return shadowOf(addresses).getNextStartedActivityForResult().intent;
    }
}
