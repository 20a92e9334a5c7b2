/*
 * Tests the unfinished-orders screen, whose waiting-service and waiting-evaluation tabs are
 * fragments, each with its own list. The first test grabs more orders and enters through launch
 * and Home's tile. It checks the first page of 10 rows, pulls up at the end to load the 11th,
 * checks which detail screen a row opens, then switches tabs and opens history. The second test
 * checks the empty message and the expired-login message. The helpers find a tab's fragment view
 * by class, wait for a row count or an exception text, and read the order behind a row.
 */
package com.e.jiajie.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.junit.Test;

import com.e.jiajie.AppTest;
import com.e.jiajie.R;
import com.e.jiajie.customview.MySwipeRefreshLayout;
import com.e.jiajie.fragment.WaitEvaluateOrderFragment;
import com.e.jiajie.fragment.WaitServiceOrderFragment;
import com.e.jiajie.main_userinfo.historyorder.HistoryOrderActivity;
import com.e.jiajie.model.VersatileOrderEntity;
import com.e.jiajie.order.orderinfo.OrderDetailByIdActivity;

public class UnfinishedOrderActivityTest extends AppTest {

    @Test
    public void homeTileListsWaitingOrdersPagesAtTheEndRowsOpenDetailsThenEvaluationTabAndHistory() throws Exception {
        loggedInAs(TOKEN_1);
        // orders she took earlier: with her six waiting ones, eleven in states 4, 7 and 9
        grab(TOKEN_1, "101", "102", "103", "104", "105");
        start(LaunchActivity.class);
        Activity home = start(MainActivity.class, nextStarted());
        home.findViewById(R.id.home_unfinished_order_rl).performClick();
        Intent intent = nextStarted();
        assertEquals(UnfinishedOrderActivity.class.getName(), intent.getComponent().getClassName());
        UnfinishedOrderActivity screen = start(UnfinishedOrderActivity.class, intent);

        // The first page stops at 10 rows even though 11 orders are waiting, so the 11th appears
        // only after paging.
        ListView waiting = rows(screen, WaitServiceOrderFragment.class, 10);
        assertEquals("20160501HD0201", order(waiting, 0).getOrder_code());
        // Selecting row 9 moves the list to the end of the first page before the pull-up.
        waiting.setSelection(9);
        rows(screen, WaitServiceOrderFragment.class, 10);
        pullUp((MySwipeRefreshLayout) view(screen, WaitServiceOrderFragment.class)
                .findViewById(R.id.mSwipeRefreshLayout));
        rows(screen, WaitServiceOrderFragment.class, 11);
        assertEquals("20160501HD0213", order(waiting, 10).getOrder_code());

        // a cleaning task opens the detail by id, any other order the detail by code
        assertEquals("保洁任务", order(waiting, 4).getService_item_name());
        // Row 4 is one of the grabbed orders, so the by-id screen receives order_id 102.
        shadowOf(waiting).performItemClick(4);
        Intent byId = nextStarted();
        assertEquals(OrderDetailByIdActivity.class.getName(), byId.getComponent().getClassName());
        assertEquals("102", byId.getStringExtra("order_id"));
        shadowOf(waiting).performItemClick(0);
        Intent byCode = nextStarted();
        assertEquals(OrderDetailActivity.class.getName(), byCode.getComponent().getClassName());
        assertEquals("20160501HD0201", byCode.getStringExtra("order_code"));

        screen.findViewById(R.id.tab_second_tv).performClick();
        ListView evaluating = rows(screen, WaitEvaluateOrderFragment.class, 1);
        assertEquals("20160501HD0204", order(evaluating, 0).getOrder_code());
        // Switching tabs hides the waiting tab's fragment view.
        assertEquals(View.GONE, view(screen, WaitServiceOrderFragment.class).getVisibility());

        // getView is the screen's own lookup for the action bar's right button.
        screen.getView(R.id.actionBar_btn_right).performClick();
        assertEquals(HistoryOrderActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void noOrdersShowsTheListIsEmptyAndAServerMessageReplacesTheList() throws Exception {
        // The third seed account has no orders, so the waiting tab shows its empty message.
        loggedInAs("seed-token-3");
        UnfinishedOrderActivity screen = start(UnfinishedOrderActivity.class,
                new Intent(app, UnfinishedOrderActivity.class).putExtra("app_is_running", true));
        assertEquals("数据为空", exception(screen, WaitServiceOrderFragment.class));

        // The token is switched before the second tab is opened, so that tab's first load runs
        // with an expired login.
        loggedInAs("expired-token");
        screen.findViewById(R.id.tab_second_tv).performClick();
        assertEquals("登录已失效，请重新登录", exception(screen, WaitEvaluateOrderFragment.class));
        assertEquals(View.GONE, view(screen, WaitEvaluateOrderFragment.class).findViewById(R.id.listView)
                .getVisibility());
    }

    /**
     * Returns null while no fragment of that class is attached, which the wait conditions in the
     * callers accept.
     */
    private static View view(UnfinishedOrderActivity screen, Class<? extends Fragment> tab) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return f.getView();
            }
        }
        return null;
    }

    private ListView rows(final UnfinishedOrderActivity screen, final Class<? extends Fragment> tab, final int count)
            throws Exception {
        // A one-element array lets the anonymous Callable hand the found list out, because a local
        // it captures must be final.
        final ListView[] list = new ListView[1];
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                View v = view(screen, tab);
                list[0] = v == null ? null : (ListView) v.findViewById(R.id.listView);
                // the rows themselves: while a page loads, the list also counts its footer
                ListAdapter rows = list[0] == null ? null : list[0].getAdapter();
                if (rows instanceof HeaderViewListAdapter) {
                    rows = ((HeaderViewListAdapter) rows).getWrappedAdapter();
                }
                // The count is taken from the wrapped adapter, which excludes the footer. With 11
                // rows and a loading footer, the outer adapter would report 12.
                return rows != null && rows.getCount() == count && list[0].getChildCount() > 0;
            }
        });
        return list[0];
    }

    private String exception(final UnfinishedOrderActivity screen, final Class<? extends Fragment> tab)
            throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                View v = view(screen, tab);
                return v != null && v.findViewById(R.id.exception_tv).isShown();
            }
        });
        // The text is read only after the wait has seen the exception view shown.
        return ((TextView) view(screen, tab).findViewById(R.id.exception_tv)).getText().toString();
    }

    private static VersatileOrderEntity.OrdersEntity order(ListView list, int row) {
        // The adapter's item for a position is cast to the order entity, so the list must hold
        // those entities.
        return (VersatileOrderEntity.OrdersEntity) list.getAdapter().getItem(row);
    }
}
