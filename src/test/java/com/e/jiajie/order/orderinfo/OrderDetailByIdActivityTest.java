/*
 * Robolectric tests for OrderDetailByIdActivity, which is opened with either an order_id or a
 * cycle_order_id extra. Each test logs in, starts the screen and waits until the loading layout is
 * hidden. It then checks the text and visibility of views and what clicks do. The third test keeps
 * a single activity instance and sends it new intents, which shows whether buttons and rows hidden
 * for one order come back for the next. The last test reads the error layout for unknown ids and
 * for a missing id.
 */
package com.e.jiajie.order.orderinfo;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.e.jiajie.AppTest;
import com.e.jiajie.R;
import com.e.jiajie.map.RouteSearchActivity;

public class OrderDetailByIdActivityTest extends AppTest {

    @Test
    public void cleaningTaskShowsHouseFactsAndExpandsItsCleanAndNotCleanAreas() throws Exception {
        loggedInAs(TOKEN_1);
        // the Intent a "保洁任务" row builds (WaitServiceOrderFragment, GrabOrderAdapter)
        final OrderDetailByIdActivity screen = start(OrderDetailByIdActivity.class,
                new Intent(app, OrderDetailByIdActivity.class).putExtra("order_id", "102"));
        // The assertions below read views that are filled in only after the loading layout hides,
        // so they must come after this wait.
        loaded(screen);
        assertEquals("服务类型：保洁任务", text(screen, R.id.orderDetail_serviceType_tv));
        assertEquals("重点打扫厨房", text(screen, R.id.orderDetail_orderRemark_tv));
        assertEquals("90平米", text(screen, R.id.cleanTask_home_size_tv));
        assertEquals("卧室 3个  卫生间 1个", text(screen, R.id.cleanTask_home_type_tv));
        assertEquals("两位老人,一个小孩", text(screen, R.id.cleanTask_home_members_tv));
        assertEquals("中度", text(screen, R.id.cleanTask_degree_tv));
        assertEquals(View.GONE, screen.findViewById(R.id.orderDetail_unit_price_rl).getVisibility());

        // Clicking the toggle flips its label and shows the list of clean areas, which holds two
        // entries for this order.
        screen.findViewById(R.id.cleanTask_clean_isShow_tv).performClick();
        assertEquals("缩起", text(screen, R.id.cleanTask_clean_isShow_tv));
        assertEquals(2, shown(screen, R.id.cleanTask_clean_lv).getAdapter().getCount());
        screen.findViewById(R.id.cleanTask_notClean_isShow_tv).performClick();
        ListView notClean = shown(screen, R.id.cleanTask_notClean_lv);
        assertEquals(1, notClean.getAdapter().getCount());
        // The second click on the same toggle collapses the list again; the ListView reference
        // taken earlier is checked for GONE.
        screen.findViewById(R.id.cleanTask_notClean_isShow_tv).performClick();
        assertEquals(View.GONE, notClean.getVisibility());

        // still open: the grab is done from the list; the route goes to the order's place
        screen.findViewById(R.id.orderDetail_grabOrder_btn).performClick();
        // On an open order the grab button does not grab; it only shows this toast.
        assertEquals("阿姨,麻烦您去列表点击抢单!", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.orderDetail_searchRoute_btn).performClick();
        // This is the Intent the route button started, checked for its target activity and its
        // cityName extra.
        Intent route = nextStarted();
        assertEquals(RouteSearchActivity.class.getName(), route.getComponent().getClassName());
        assertEquals("北京市", route.getStringExtra("cityName"));
    }

    @Test
    public void cycleOrderShowsEveryTimeOfTheBatchAndTheCashToCollect() throws Exception {
        loggedInAs(TOKEN_1);
        OrderDetailByIdActivity screen = start(OrderDetailByIdActivity.class,
                new Intent(app, OrderDetailByIdActivity.class).putExtra("cycle_order_id", "Z20160501001"));
        loaded(screen);
        // The service-time text holds one line per time in the batch, so three times give three
        // lines.
        assertEquals(3, text(screen, R.id.orderDetail_serviceTime_tv).split("\n").length);
        assertEquals("服务9.0小时，阿姨需收取现金¥225", text(screen, R.id.orderDetail_orderMoneyHint_tv));
        screen.findViewById(R.id.orderDetail_moreServiceTime_tv).performClick();
        // The label changes to 收起 once the remaining times are shown.
        assertEquals("收起", text(screen, R.id.orderDetail_moreServiceTime_tv));
    }

    @Test
    public void theScreenReusedForAnotherOrderShowsThatOrdersButtonsAndRows() throws Exception {
        loggedInAs(TOKEN_1);
        // The screen is built through a controller rather than start so that newIntent can deliver
        // later orders to this same instance.
        ActivityController<OrderDetailByIdActivity> controller = Robolectric.buildActivity(OrderDetailByIdActivity.class,
                byId("201")).setup();
        OrderDetailByIdActivity screen = controller.get();
        loaded(screen);
        assertEquals("联系客户", text(screen, R.id.orderDetail_grabOrder_btn));

        // Order 103 is still open, so the button should now offer grabbing, and the customer phone
        // row set up for 201 should be hidden.
        controller.newIntent(byId("103")); // still open
        loaded(screen);
        assertEquals("我要抢单", text(screen, R.id.orderDetail_grabOrder_btn));
        screen.findViewById(R.id.orderDetail_grabOrder_btn).performClick();
        assertEquals("阿姨,麻烦您去列表点击抢单!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.findViewById(R.id.orderDetail_customerPhone_rl).getVisibility());

        // For a finished order the whole bar of handling buttons is hidden.
        controller.newIntent(byId("206")); // done
        loaded(screen);
        assertEquals(View.GONE, screen.findViewById(R.id.orderDetail_handleBtn_ll).getVisibility());

        // Going back to 201 checks that views hidden for 103 and 206 become visible again, with
        // the phone number filled in.
        controller.newIntent(byId("201"));
        loaded(screen);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.orderDetail_handleBtn_ll).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.orderDetail_customerPhone_rl).getVisibility());
        assertEquals("13900000001", text(screen, R.id.orderDetail_orderPhoneNumber_tv));
    }

    @Test
    public void unknownOrderOrBatchShowsTheServersMessageAndNoIdAsksForTheHelpDesk() throws Exception {
        loggedInAs(TOKEN_1);
        // Each error call starts a new activity, so the three cases do not share state.
        assertEquals("订单不存在", error(new Intent(app, OrderDetailByIdActivity.class).putExtra("order_id", "999")));
        assertEquals("周期订单不存在",
                error(new Intent(app, OrderDetailByIdActivity.class).putExtra("cycle_order_id", "Z000")));
        // With no id extra at all, the screen shows its own help-desk message instead of a server
        // message.
        assertEquals("数据错误，请联系客服", error(new Intent(app, OrderDetailByIdActivity.class)));
    }

    private Intent byId(String orderId) {
        return new Intent(app, OrderDetailByIdActivity.class).putExtra("order_id", orderId);
    }

    /**
     * Polls until the loading layout is GONE, which marks the order's data as shown.
     */
    private void loaded(final Activity screen) throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return screen.findViewById(R.id.data_loading_layout).getVisibility() == View.GONE;
            }
        });
    }

    /**
     * The wait uses isShown, so the error layout and all its ancestors must be visible before the
     * message text is read.
     */
    private String error(Intent intent) throws Exception {
        final OrderDetailByIdActivity screen = start(OrderDetailByIdActivity.class, intent);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return screen.findViewById(R.id.serverData_err_layout).isShown();
            }
        });
        return text(screen, R.id.server_err_tv);
    }

    /**
     * Fails the test unless the list is visible, then returns it so its adapter can be counted; an
     * id that is not a ListView throws ClassCastException.
     */
    private static ListView shown(Activity screen, int id) {
        ListView list = (ListView) screen.findViewById(id);
        assertEquals(View.VISIBLE, list.getVisibility());
        return list;
    }
}
