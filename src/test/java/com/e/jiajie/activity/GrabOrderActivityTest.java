/*
 * Exercises the grab-order list: it loads the first ten open orders, pages in the eleventh on a
 * pull-up at the last row, grabs an order through its confirm dialog, and shows the server's
 * answers when another worker took the order or when none are open. rows() waits until the adapter
 * count, minus footer views, equals the wanted number and the list has laid-out children, and
 * every row access below relies on that wait. takenByAnotherWorker grabs through the server with
 * the second seed token, so the screen under test learns of it only from its next request.
 */
package com.e.jiajie.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.e.jiajie.AppTest;
import com.e.jiajie.R;
import com.e.jiajie.customview.MySwipeRefreshLayout;
import com.e.jiajie.map.RouteSearchActivity;
import com.e.jiajie.model.GrabOrderEntity;

public class GrabOrderActivityTest extends AppTest {

    /** The open orders of the seed, earliest first: 101 (mark-up), 102 (cleaning task), 103..111. */
    private static final String[] OPEN = {"101", "102", "103", "104", "105", "106", "107", "108", "109", "110", "111"};

    @Test
    public void homeTileListsOpenOrdersPagesAtTheEndGrabsOneAndARowOpensItsDetail() throws Exception {
        loggedInAs(TOKEN_1);
        start(LaunchActivity.class);
        final Activity home = start(MainActivity.class, nextStarted());
        home.findViewById(R.id.home_grab_order_tv).performClick();
        Intent grabIntent = nextStarted();
        assertEquals(GrabOrderActivity.class.getName(), grabIntent.getComponent().getClassName());
        GrabOrderActivity grab = start(GrabOrderActivity.class, grabIntent);

        ListView list = rows(grab, 10);
        assertEquals("20160501HD0101", order(list, 0).getOrder_code());
        // Order 101 is the mark-up order, so its status text shows the extra fee, while the third
        // row shows none.
        assertTrue(text(list, 0, R.id.item_orderStatus_tv).contains("¥50.00(加价)"));
        assertFalse(text(list, 2, R.id.item_orderStatus_tv).contains("加价"));
        // The first button of a row opens route search and passes the order's city.
        list.getChildAt(0).findViewById(R.id.item_first_btn).performClick();
        Intent route = nextStarted();
        assertEquals(RouteSearchActivity.class.getName(), route.getComponent().getClassName());
        assertEquals("北京市", route.getStringExtra("cityName"));

        // pulled up at the last row: page 2 holds the eleventh order
        list.setSelection(9);
        // Waits again after the scroll so the list has laid out at row 9 before the pull-up.
        rows(grab, 10);
        pullUp((MySwipeRefreshLayout) grab.findViewById(R.id.mSwipeRefreshLayout));
        // The second page is appended to the first rather than replacing it, which gives eleven
        // rows.
        rows(grab, 11);
        assertEquals("20160501HD0111", order(list, 10).getOrder_code());

        list.setSelection(0);
        rows(grab, 11);
        list.getChildAt(0).findViewById(R.id.item_second_btn).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("阿姨,您确定要接这个订单吗?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After a successful grab the list reloads to ten rows, and 102 comes first now that 101
        // is taken.
        rows(grab, 10);
        assertEquals("抢单成功", ShadowToast.getTextOfLatestToast());
        assertEquals("20160501HD0102", order(list, 0).getOrder_code());

        // Row 1 is now order 103. Tapping it opens the detail screen for a result with request
        // code 10004 and passes the order code.
        list.getChildAt(1).performClick();
        ShadowActivity.IntentForResult detail = shadowOf(grab).getNextStartedActivityForResult();
        assertEquals(OrderDetailActivity.class.getName(), detail.intent.getComponent().getClassName());
        assertEquals(10004, detail.requestCode);
        assertEquals("20160501HD0103", detail.intent.getStringExtra("order_code"));
    }

    @Test
    public void anOrderSomeoneElseTookShowsTheServersMessageAndItsDetailCannotOpen() throws Exception {
        loggedInAs(TOKEN_1);
        GrabOrderActivity grab = start(GrabOrderActivity.class, grabIntent());
        ListView list = rows(grab, 10);
        // The other worker grabs 101 after this list has loaded, so row 0 still shows it when its
        // grab button is pressed.
        takenByAnotherWorker("101");

        list.getChildAt(0).findViewById(R.id.item_second_btn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("手慢了，订单已被其他阿姨抢走");

        // The detail screen of the taken order shows the server's not-found text in its error
        // view.
        list.getChildAt(0).performClick();
        final OrderDetailActivity detail = start(OrderDetailActivity.class,
                shadowOf(grab).getNextStartedActivityForResult().intent);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return detail.findViewById(R.id.orderDetail_err_tv).isShown();
            }
        });
        assertEquals("订单不存在", ((TextView) detail.findViewById(R.id.orderDetail_err_tv)).getText().toString());
    }

    @Test
    public void noOpenOrdersShowsThatTheListIsEmpty() throws Exception {
        loggedInAs(TOKEN_1);
        // The other worker takes every seeded open order, which leaves this worker's list empty.
        takenByAnotherWorker(OPEN);
        final GrabOrderActivity grab = start(GrabOrderActivity.class, grabIntent());
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return grab.findViewById(R.id.exception_tv).isShown();
            }
        });
        assertEquals("数据为空", ((TextView) grab.findViewById(R.id.exception_tv)).getText().toString());
        // When there are no rows the list view is hidden, not just emptied.
        assertEquals(View.GONE, grab.findViewById(R.id.listView).getVisibility());
    }

    /** The Intent HomeFragment builds with GrabOrderActivity.actionStart. */
    private Intent grabIntent() {
        return new Intent(app, GrabOrderActivity.class).putExtra("app_is_running", true);
    }

    /** Worker 2 grabs the orders through the server, as her own app would. */
    private void takenByAnotherWorker(String... orderIds) throws Exception {
        grab("seed-token-2", orderIds);
    }

    private ListView rows(GrabOrderActivity grab, final int count) throws Exception {
        final ListView list = (ListView) grab.findViewById(R.id.listView);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Footer views count in the adapter, so they are subtracted: with one footer, an
                // adapter count of 11 means ten orders.
                return list.getAdapter() != null && list.getAdapter().getCount() - list.getFooterViewsCount() == count && list.getChildCount() > 0;
            }
        });
        return list;
    }

    private static GrabOrderEntity.WorkerDataEntity order(ListView list, int row) {
        // Rows are the server's order entities, so the tests compare order codes rather than row
        // text.
        return (GrabOrderEntity.WorkerDataEntity) list.getAdapter().getItem(row);
    }
}
