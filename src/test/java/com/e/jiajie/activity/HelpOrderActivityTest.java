/*
 * Follows the help-order flow, which places an order for a customer the worker has served. It
 * moves through the served-customer tab, the customer's address list, the time picker and the
 * confirm dialog, then to the history tab that lists, opens and cancels such orders. Each screen
 * hands control to the next with startActivityForResult, and the tests pass each result back by
 * hand with receiveResult, innermost screen first. list() finds the visible fragment of the wanted
 * tab and waits until its list holds the expected rows, so one helper serves both tabs.
 */
package com.e.jiajie.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.e.jiajie.AppTest;
import com.e.jiajie.R;
import com.e.jiajie.fragment.HelpOrderHistoryFragment;
import com.e.jiajie.fragment.ServedCustomerFragment;
import com.e.jiajie.model.WorkScheduleEntity;

public class HelpOrderActivityTest extends AppTest {

    @Test
    public void homeTileOpensServedCustomersAndACustomerOpensHerAddresses() throws Exception {
        loggedInAs(TOKEN_1);
        start(LaunchActivity.class);
        Intent main = nextStarted();
        final Activity home = start(MainActivity.class, main);
        // The tile gets its click listener only after the home screen has loaded, so the click
        // waits for it.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return home.findViewById(R.id.home_help_order_tv).hasOnClickListeners();
            }
        });
        home.findViewById(R.id.home_help_order_tv).performClick();
        Intent helpIntent = nextStarted();
        assertEquals(HelpOrderActivity.class.getName(), helpIntent.getComponent().getClassName());

        HelpOrderActivity help = start(HelpOrderActivity.class, helpIntent);
        // Four customers load, though only the first two phone numbers are checked.
        ListView customers = list(help, ServedCustomerFragment.class, 4);
        assertEquals("13900000001", text(customers, 0, R.id.item_customerPhone_tv));
        assertEquals("13900000003", text(customers, 1, R.id.item_customerPhone_tv));

        // Tapping a customer row opens her addresses for a result with request code 10007.
        shadowOf(customers).performItemClick(0);
        ShadowActivity.IntentForResult forAddresses = shadowOf(help).getNextStartedActivityForResult();
        assertEquals(10007, forAddresses.requestCode);
        SelectAddressActivity addresses = start(SelectAddressActivity.class, forAddresses.intent);
        ListView rows = addressRows(addresses, 3);
        // Row 0 is a header showing the customer's phone number, and her addresses follow in rows
        // 1 and 2.
        assertEquals("13900000001", ((TextView) rows.getChildAt(0).findViewById(R.id.head_phone_tv)).getText().toString());
        assertEquals("北京,北京市,朝阳区,望京西园三区312号楼2单元501", text(rows, 1, R.id.customer_address_tv));
        assertEquals("北京,北京市,海淀区,学院路甲5号院3号楼", text(rows, 2, R.id.customer_address_tv));
    }

    @Test
    public void anOrderPlacedForTwoAndAHalfHoursTomorrowShowsInTheHistory() throws Exception {
        loggedInAs(TOKEN_1);
        HelpOrderActivity help = start(HelpOrderActivity.class);
        shadowOf(list(help, ServedCustomerFragment.class, 4)).performItemClick(0);
        ShadowActivity.IntentForResult forAddresses = shadowOf(help).getNextStartedActivityForResult();
        SelectAddressActivity addresses = start(SelectAddressActivity.class, forAddresses.intent);
        // The button on the first address row opens the time picker for a result with request code
        // 10000.
        addressRows(addresses, 3).getChildAt(1).findViewById(R.id.grab_order_btn).performClick();
        ShadowActivity.IntentForResult forTime = shadowOf(addresses).getNextStartedActivityForResult();
        assertEquals(10000, forTime.requestCode);

        final SelectTimeActivity time = start(SelectTimeActivity.class, forTime.intent);
        assertEquals("13900000001", text(time, R.id.selectTime_customerPhone_tv));
        final LinearLayout days = days(time);
        // Seven days are offered, starting with today, so child 1 is labeled 明天.
        assertEquals(7, days.getChildCount());
        // tomorrow the worker serves 09:00-13:00 (with appended hours) and 15:00-17:00
        days.getChildAt(1).performClick();
        assertEquals("明天", ((TextView) days.getChildAt(1).findViewById(R.id.selectTime_date_tv)).getText().toString());
        final GridView slots = (GridView) time.findViewById(R.id.selectTime_gv);
        // At the starting duration the 13:00 start still fits before the 15:00 service.
        assertEquals("13:00", slot(slots, 5).getTimeSplit());
        assertTrue(slots.getAdapter().isEnabled(5));

        // One tap sets the duration to 2.5 hours, after which the slot list reloads.
        time.findViewById(R.id.selectTime_addBtn_tv).performClick();
        assertEquals("2.5", text(time, R.id.selectTime_duration_tv));
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return slots.getAdapter().getCount() == 10; // starts 08:00..17:00
            }
        });
        // Tapping the day again reloads its slots for the new duration.
        days.getChildAt(1).performClick();
        // 13:00 plus 2.5 hours ends at 15:30, inside the 15:00-17:00 service, so slot 5 is now
        // disabled, while 17:00 plus 2.5 hours ends at 19:30 and stays free.
        assertTrue(!slots.getAdapter().isEnabled(5));
        assertEquals("17:00", slot(slots, 9).getTimeSplit());
        assertTrue(slots.getAdapter().isEnabled(9));
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return slots.getChildCount() == 10;
            }
        });
        // The wait above ensures the grid has laid out all ten children, so this click lands on a
        // real row.
        shadowOf(slots).performItemClick(9);
        time.findViewById(R.id.selectTime_commitOrder_btn).performClick();

        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("2.5小时", ((TextView) confirm.findViewById(R.id.dialog_serverDuration_tv)).getText().toString());
        // The dialog shows the chosen start plus the duration: 17:00 + 2.5 hours = 17:00-19:30.
        assertTrue(((TextView) confirm.findViewById(R.id.dialog_serverTime_tv)).getText().toString().endsWith("17:00-19:30"));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForFinish(time);
        assertEquals("下单成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(time).getResultCode());

        // Results are passed back by hand: the picker's OK makes the address list finish with OK,
        // and that in turn makes the help screen switch to its history tab.
        shadowOf(addresses).receiveResult(forTime.intent, Activity.RESULT_OK, null);
        assertTrue(addresses.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(addresses).getResultCode());
        shadowOf(help).receiveResult(forAddresses.intent, Activity.RESULT_OK, null);
        assertTrue(help.findViewById(R.id.tab_second_tv).isSelected());
        // The new order is the third history row, after the two seeded ones, and is unpaid.
        ListView history = list(help, HelpOrderHistoryFragment.class, 3);
        assertEquals("13900000001", text(history, 2, R.id.item_customerPhone_tv));
        assertEquals("2.5", text(history, 2, R.id.item_orderDuration_tv));
        assertEquals("未支付", text(history, 2, R.id.item_orderIsPay_tv));
    }

    @Test
    public void historyCancelsAnUnpaidOrderAndOpensAPaidOne() throws Exception {
        loggedInAs(TOKEN_1);
        HelpOrderActivity help = start(HelpOrderActivity.class);
        help.findViewById(R.id.tab_second_tv).performClick();
        ListView history = list(help, HelpOrderHistoryFragment.class, 2);
        assertEquals("已支付", text(history, 0, R.id.item_orderIsPay_tv));
        assertEquals("未支付", text(history, 1, R.id.item_orderIsPay_tv));

        // The paid order's row opens its detail screen, passing its order code.
        history.getChildAt(0).performClick();
        Intent detail = nextStarted();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("20160501HD0221", detail.getStringExtra("order_code"));

        history.getChildAt(1).findViewById(R.id.item_cancelOrder_btn).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("阿姨,您确认取消这个订单?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the cancel the history reloads with one row, the paid order.
        list(help, HelpOrderHistoryFragment.class, 1);
        assertEquals("取消订单成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已支付", text(history, 0, R.id.item_orderIsPay_tv));
    }

    /** The list of the tab's fragment, once it shows that many rows. */
    private ListView list(final HelpOrderActivity help, final Class<? extends Fragment> tab, final int rows) throws Exception {
        final ListView[] listView = new ListView[1];
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                for (Fragment f : help.getSupportFragmentManager().getFragments()) {
                    if (tab.isInstance(f) && f.isVisible()) {
                        // Searches again on every poll, since at first the fragment may not be
                        // visible yet or may not have its view.
                        listView[0] = (ListView) f.getView().findViewById(R.id.listView);
                    }
                }
                // The row count must match exactly, so a stale list with another count keeps the
                // wait going.
                return listView[0] != null && listView[0].getAdapter() != null
                        && listView[0].getAdapter().getCount() == rows && listView[0].getChildCount() > 0;
            }
        });
        return listView[0];
    }

    private static WorkScheduleEntity.ServiceTimeEntity.TimelineEntity slot(GridView slots, int i) {
        // Grid items are schedule timeline entries, which carry the start time shown in each slot.
        return (WorkScheduleEntity.ServiceTimeEntity.TimelineEntity) slots.getAdapter().getItem(i);
    }

    private ListView addressRows(SelectAddressActivity addresses, final int rows) throws Exception {
        final ListView listView = (ListView) addresses.findViewById(R.id.lv);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The child count includes the header row, so 3 means a header plus two addresses.
                return listView.getAdapter() != null && listView.getChildCount() == rows;
            }
        });
        return listView;
    }

    private LinearLayout days(final SelectTimeActivity time) throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ((LinearLayout) time.findViewById(R.id.selectTime_date_ll)).getChildCount() > 0;
            }
        });
        return (LinearLayout) time.findViewById(R.id.selectTime_date_ll);
    }
}
