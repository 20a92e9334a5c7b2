/*
 * Drives LeaveActivity for a logged-in seed worker through the apply tab's leave types, day picker
 * and submit, then the history tab with its paging, the rules page and the reset on reopening, and
 * also through the Test screen that hosts the same two tabs. pickerDays reads the offered days by
 * opening the picker dialog and closing it again, and the tests poll it until the server's answer
 * has arrived. checkHistory is shared by three paths: opening the tab, reopening the screen and
 * the Test screen. It holds the seed worker's three records. click idles the main looper after
 * each tap, so posted UI work runs before the next assertion.
 */
package com.e.jiajie.main_userinfo.askforleave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.e.jiajie.AppTest;
import com.e.jiajie.R;
import com.e.jiajie.activity.WebViewActivity;
import com.e.jiajie.customview.MySwipeRefreshLayout;
import com.e.jiajie.main_userinfo.askforleave.leavehistory.LeaveHistoryFragment;
import com.e.jiajie.picker.NumberPicker;

public class LeaveActivityTest extends AppTest {

    @Test
    public void eachTypeLoadsItsDaysThePickerFillsTheFieldSubmitShowsItsMessage() throws Exception {
        loggedInAs(TOKEN_1);
        final LeaveActivity activity = start(LeaveActivity.class);
        // A one-slot array lets the anonymous Callable pass the days it read back out, since it
        // can only capture final locals.
        final String[][] days = new String[1][];
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                days[0] = pickerDays(activity);
                return days[0] != null;
            }
        });
        // The days shown for the default type are kept so the next wait can tell when the busy
        // type's days have replaced them.
        final String[] rest = days[0];

        click(activity, R.id.fg_leave_type_busy_rb);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                days[0] = pickerDays(activity);
                // Comparing with rest keeps the wait from passing on the old list, which is still
                // shown until the busy type's request has come back.
                return days[0] != null && !Arrays.equals(days[0], rest);
            }
        });
        String[] busy = days[0];
        // busy: every coming day but the one already on leave; rest: only days without orders
        assertEquals(6, busy.length);
        // The first busy day is one that rest leaves out, so the two lists really come from
        // different rules.
        assertFalse(Arrays.asList(rest).contains(busy[0]));

        click(activity, R.id.fg_leave_selected_time_tv);
        // The picker is in the newest dialog after the tap. Index 2 is chosen and confirmed, so
        // the field must show busy[2].
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((NumberPicker) dialog.findViewById(R.id.dialog_standard_selector_picker)).setValue(2);
        dialog.findViewById(R.id.dialog_standard_selector_confirm_tv).performClick();
        assertEquals(busy[2], ((TextView) activity.findViewById(R.id.fg_leave_selected_time_tv)).getText().toString());

        click(activity, R.id.fg_leave_submit_apple_tv);
        // Submitting this day ends in the toast whose text is R.string.no_no.
        assertEquals(app.getString(R.string.no_no), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void historyTabPagedWithTypeAndStateAndTheRulesPage() throws Exception {
        loggedInAs(TOKEN_1);
        LeaveActivity activity = start(LeaveActivity.class);
        click(activity, R.id.leave_tab_history_tv);
        checkHistory(activity);

        click(activity, R.id.actionBar_btn_right);
        // The right action-bar button starts WebViewActivity with the page title and URL as
        // extras.
        Intent rules = nextStarted();
        assertEquals(WebViewActivity.class.getName(), rules.getComponent().getClassName());
        assertEquals("请假说明", rules.getStringExtra("webView_title"));
        assertEquals("http://m2.homeservice.example/auntLeaveExplain.html", rules.getStringExtra("webView_url"));

        // the next page is empty; left and opened again, the history starts at the first page
        ListView list = (ListView) activity.findViewById(R.id.fg_leave_history_lv);
        // Selecting row 2, the last of the three, and idling puts the list at its end, so the
        // pull-up asks for the next page.
        list.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        pullUp((MySwipeRefreshLayout) activity.findViewById(R.id.fg_leave_history_srl));
        waitForToast("您没有请假记录");
        // A fresh LeaveActivity is started so the empty second page can be shown not to stick,
        // because the first page must load again.
        activity.finish();
        activity = start(LeaveActivity.class);
        click(activity, R.id.leave_tab_history_tv);
        checkHistory(activity);
    }

    @Test
    public void testScreenShowsTheSameTwoTabs() throws Exception {
        loggedInAs(TOKEN_1);
        // This is the app's own class named Test in this package. It is fully qualified because
        // the simple name clashes with JUnit's imported Test annotation.
        final com.e.jiajie.main_userinfo.askforleave.Test activity = start(com.e.jiajie.main_userinfo.askforleave.Test.class);
        ViewGroup titles = (ViewGroup) activity.findViewById(R.id.standard_tab_title_container_ll);
        assertEquals(2, titles.getChildCount());
        TextView history = (TextView) titles.getChildAt(1).findViewById(R.id.standard_tab_title_tv);
        assertEquals("申请", ((TextView) titles.getChildAt(0).findViewById(R.id.standard_tab_title_tv)).getText());
        assertEquals("历史", history.getText());
        // The apply tab's picker must have its days before the history tab is tapped.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return pickerDays(activity) != null;
            }
        });

        history.performClick();
        // Idling runs the tab switch, so the history fragment has its view when checkHistory looks
        // for it.
        shadowOf(Looper.getMainLooper()).idle();
        checkHistory(activity);
    }

    /** The history tab lists the seed worker's three leave records, newest first. */
    private void checkHistory(FragmentActivity activity) throws Exception {
        // The view of the last LeaveHistoryFragment found is used. If none is attached, tab stays
        // null and the next line throws NullPointerException.
        View tab = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof LeaveHistoryFragment) tab = f.getView();
        }
        final ListView list = (ListView) tab.findViewById(R.id.fg_leave_history_lv);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The condition is met only when the adapter holds exactly three rows, the whole
                // seed history in one page.
                return list.getAdapter() != null && list.getAdapter().getCount() == 3;
            }
        });
        assertEquals("请假类型：休假", text(list, 0, R.id.fg_leave_history_item_type_tv));
        assertEquals("成功", text(list, 0, R.id.fg_leave_history_item_status_tv));
        assertEquals("请假类型：事假", text(list, 1, R.id.fg_leave_history_item_type_tv));
        assertEquals("失败", text(list, 2, R.id.fg_leave_history_item_status_tv));
        // Only the start of the date is fixed, so the rest of the date may vary.
        assertTrue(text(list, 2, R.id.fg_leave_history_item_time_tv).startsWith("请假日期：20"));
    }

    /** Taps the time field: the days offered in the picker dialog (which is closed again), or null before they came. */
    private static String[] pickerDays(Activity activity) {
        // Comparing with the dialog from before the tap tells a newly opened dialog from one left
        // over from an earlier call.
        Dialog before = ShadowDialog.getLatestDialog();
        activity.findViewById(R.id.fg_leave_selected_time_tv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || dialog == before || dialog.findViewById(R.id.dialog_standard_selector_picker) == null) {
            return null;
        }
        // The dialog is dismissed before its picker is read, so repeated polling does not leave
        // dialogs open. The values still come from the dismissed dialog's views.
        dialog.dismiss();
        return ((NumberPicker) dialog.findViewById(R.id.dialog_standard_selector_picker)).getDisplayedValues();
    }

    /** A tap, and the frame after it. */
    private static void click(Activity activity, int id) {
        // The tap runs its listener at once, and idling then lets anything it posted run before
        // the caller checks the screen.
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
