/*
 * Tests HistoryOrderActivity's done and cancelled tabs against the test server. It covers the rows
 * and their fields, a cancelled row opening OrderDetailActivity locked, and the rule that a tab
 * shown again fetches its list anew. The reload tests change the server's data while the other tab
 * is in front, by posting straight to the order endpoints, and then switch back. tab, rows,
 * rowsAre and row find a tab fragment's list by the shared fg_history_order_lv id, and rowsAre
 * builds the condition that waitUntil is given. helpOrderCode reads the server's raw reply to
 * learn the code of an order the test did not choose itself.
 */
package com.e.jiajie.main_userinfo.historyorder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import com.e.jiajie.AppTest;
import com.e.jiajie.R;
import com.e.jiajie.activity.OrderDetailActivity;

public class HistoryOrderActivityTest extends AppTest {

    @Test
    public void doneAndCancelledTabsARowOpensTheDetailLocked() throws Exception {
        loggedInAs(TOKEN_1);
        HistoryOrderActivity activity = start(HistoryOrderActivity.class);
        final View done = tab(activity, HistoryOrderCompleteFragment.class);
        // The seed worker's whole done list is three orders.
        waitUntil(rowsAre(done, 3));
        assertEquals("北京,北京市,朝阳区,酒仙桥路14号院7号楼", row(done, 2, R.id.order_list_item_order_address_tv));
        // only the marked-up order says so
        assertEquals("家庭保洁", row(done, 0, R.id.order_list_item_type_tv));
        assertEquals("家庭保洁 加价", row(done, 2, R.id.order_list_item_type_tv));

        click(activity, R.id.history_order_cancel_tv);
        final View cancelled = tab(activity, HistoryOrderCancelFragment.class);
        waitUntil(rowsAre(cancelled, 2));
        assertEquals("北京,北京市,朝阳区,广顺北大街33号", row(cancelled, 1, R.id.order_list_item_order_address_tv));
        assertEquals("家庭保洁", row(cancelled, 0, R.id.order_list_item_type_tv));

        ListView list = (ListView) cancelled.findViewById(R.id.fg_history_order_lv);
        // The row view is built straight from the adapter, so the detail only starts if that row
        // view carries its own click listener.
        list.getAdapter().getView(0, null, list).performClick();
        Intent detail = nextStarted();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("20160501HD0208", detail.getStringExtra("order_code"));
        assertEquals("1", detail.getStringExtra("is_lock"));
    }

    @Test
    public void aTabShownAgainIsReloaded() throws Exception {
        loggedInAs(TOKEN_1);
        HistoryOrderActivity activity = start(HistoryOrderActivity.class);
        final View done = tab(activity, HistoryOrderCompleteFragment.class);
        waitUntil(rowsAre(done, 3));
        click(activity, R.id.history_order_cancel_tv);
        final View cancelled = tab(activity, HistoryOrderCancelFragment.class);
        waitUntil(rowsAre(cancelled, 2));
        // Switching back to done first means the cancelled tab is out of view while its data
        // changes.
        click(activity, R.id.history_order_complete_tv);

        // meanwhile an order is cancelled
        cancelHelpOrder("20160501HD0220");
        click(activity, R.id.history_order_cancel_tv);
        // Shown again, the cancelled tab must fetch anew and go from two rows to three.
        waitUntil(rowsAre(cancelled, 3));
        // done is read without waiting, since the cancellation adds nothing to it and it must
        // still hold three.
        assertEquals(3, rows(done));
    }

    @Test
    public void anEmptyTabShownAgainShowsTheOrdersThatCameMeanwhile() throws Exception {
        // her only finished order is done; nothing is cancelled yet
        loggedInAs("seed-token-2");
        HistoryOrderActivity activity = start(HistoryOrderActivity.class);
        click(activity, R.id.history_order_cancel_tv);
        final View cancelled = tab(activity, HistoryOrderCancelFragment.class);
        final TextView empty = (TextView) cancelled.findViewById(R.id.fg_history_order_empty_tv);
        // The empty text becomes visible only once the empty reply has come back.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return empty.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("您没有历史订单", empty.getText().toString());

        // meanwhile she orders for a customer she served, and cancels it
        String place = "北京,北京市,朝阳区,望京西园三区312号楼2单元501";
        post("order/worker-create-order", "access_token=seed-token-2&order_customer_phone=13900000001&address="
                + URLEncoder.encode(place, "UTF-8") + "&order_booked_count=2&order_booked_begin_time="
                + URLEncoder.encode(tomorrow() + " 10:00", "UTF-8") + "&order_booked_end_time="
                + URLEncoder.encode(tomorrow() + " 12:00", "UTF-8"));
        // The code of the order just placed is read back from the server, and that order is then
        // cancelled.
        post("order/cancel-order", "access_token=seed-token-2&order_code=" + helpOrderCode("seed-token-2"));
        // Leaving the cancelled tab and showing it again is what makes it load anew.
        click(activity, R.id.history_order_complete_tv);
        click(activity, R.id.history_order_cancel_tv);
        waitUntil(rowsAre(cancelled, 1));
        // The list comes back into view and the empty text hides again, so a tab that was once
        // empty does not stay stuck that way.
        assertEquals(View.VISIBLE, cancelled.findViewById(R.id.fg_history_order_lv).getVisibility());
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(place, row(cancelled, 0, R.id.order_list_item_order_address_tv));
    }

    /** A tap, and the frame after it. */
    private static void click(HistoryOrderActivity activity, int id) {
        // The tap runs its listener at once, and idling then lets the tab switch and any posted
        // work finish before the caller checks.
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void cancelHelpOrder(String code) throws Exception {
        // Cancels an order of TOKEN_1's worker through the server's cancel endpoint, with the
        // channel name URL-encoded as UTF-8.
        post("order/cancel-order", "access_token=" + TOKEN_1 + "&order_code=" + code + "&order_channel_name="
                + URLEncoder.encode("阿姨下单", "UTF-8"));
    }

    /** The code of the order the worker placed last for a customer. */
    private String helpOrderCode(String token) throws Exception {
        URLConnection c = new URL(server.url() + "order/worker-orders?access_token=" + token).openConnection();
        // The \A delimiter matches only at the start of input, so next() returns the whole reply
        // body as one token.
        Scanner body = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A");
        Matcher code = Pattern.compile("\"order_code\":\"(\\w+)\"").matcher(body.next());
        body.close();
        // Only the first order_code in the reply is taken. If there is none, group(1) throws
        // IllegalStateException.
        code.find();
        return code.group(1);
    }

    private static View tab(HistoryOrderActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    private static int rows(View tab) {
        ListView list = (ListView) tab.findViewById(R.id.fg_history_order_lv);
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    private static Callable<Boolean> rowsAre(final View tab, final int count) {
        // A fresh condition is built for each call, so one helper serves any tab and count.
        return new Callable<Boolean>() {
            public Boolean call() {
                return rows(tab) == count;
            }
        };
    }

    private static String row(View tab, int position, int id) {
        return text((ListView) tab.findViewById(R.id.fg_history_order_lv), position, id);
    }
}
