/*
 * Follows the append-history path. The detail's append button starts OrderLocusActivity for result
 * with request code 10003. The history lists four timeline rows, with later events above earlier
 * ones, and only the pending append offers a cancel button. Cancelling updates that row and sets
 * RESULT_OK. Once the result is handed back to the detail, the detail's appended-orders list shows
 * the cancellation.
 */
package com.e.jiajie.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import com.e.jiajie.AppTest;
import com.e.jiajie.R;

public class OrderLocusActivityTest extends AppTest {

    @Test
    public void theDetailsHistoryShowsTheTimelineAndCancelsAnAppendedOrder() throws Exception {
        loggedInAs(TOKEN_1);
        final OrderDetailActivity detail = start(OrderDetailActivity.class,
                new Intent(app, OrderDetailActivity.class).putExtra("order_code", "20160501HD0201"));
        // The append button gets its listener only once the detail has loaded, so tapping earlier
        // would do nothing.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return detail.findViewById(R.id.orderDetail_appendOrder_btn).hasOnClickListeners();
            }
        });
        detail.findViewById(R.id.orderDetail_appendOrder_btn).performClick();
        ShadowActivity.IntentForResult forHistory = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(10003, forHistory.requestCode);

        // The history screen is started with the exact Intent the detail asked for, so it receives
        // the detail's extras.
        final OrderLocusActivity history = start(OrderLocusActivity.class, forHistory.intent);
        final ListView rows = (ListView) history.findViewById(R.id.lv);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Both the count of 4 and drawn children are required, since text(rows, ...) reads
                // rows that are laid out.
                return rows.getAdapter() != null && rows.getAdapter().getCount() == 4 && rows.getChildCount() > 0;
            }
        });
        assertEquals("阿姨补单,待确认下单", text(rows, 0, R.id.item_title_tv));
        assertEquals("单号:SP20160501002", text(rows, 0, R.id.item_orderCode_tv));
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.item_cancelOrder_btn).getVisibility());
        assertEquals("客户补单,已确认", text(rows, 1, R.id.item_title_tv));
        // Row 1 is read through row(), which asks the adapter for a fresh view rather than a
        // laid-out child.
        assertEquals(View.GONE, row(rows, 1).findViewById(R.id.item_cancelOrder_btn).getVisibility());
        assertEquals("原始订单服务结束", text(rows, 2, R.id.item_title_tv));
        assertEquals("原始订单服务开始", text(rows, 3, R.id.item_title_tv));

        rows.getChildAt(0).findViewById(R.id.item_cancelOrder_btn).performClick();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return rows.getChildCount() > 0 && "阿姨补单,已取消".equals(text(rows, 0, R.id.item_title_tv));
            }
        });
        assertEquals("取消订单成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.item_cancelOrder_btn).getVisibility());
        // The history screen's result code is what the detail reacts to through onActivityResult
        // below.
        assertEquals(Activity.RESULT_OK, shadowOf(history).getResultCode());

        // receiveResult delivers the result to the detail under the request code it used, which
        // makes the detail reload its appended orders.
        shadowOf(detail).receiveResult(forHistory.intent, Activity.RESULT_OK, null);
        final ListView appended = (ListView) detail.findViewById(R.id.orderDetail_appendOrder_slv);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "已取消".equals(text(appended, 0, R.id.item_orderStatus_tv));
            }
        });
    }

    /** The row as the list's adapter draws it. */
    private static View row(ListView list, int row) {
        return list.getAdapter().getView(row, null, list);
    }
}
