/*
 * Exercises the order detail screen in the modes its starting Intent selects. A bare order_code
 * gives the plain view, request_code 10004 gives grab mode, and declaration_intent true gives
 * declaration mode. Each test opens the screen and waits in waitForButtons until the first
 * bottom-bar button has a click listener, which these tests treat as the order having loaded. It
 * then checks the fields, taps the bar, confirms the dialog that appears, and checks the toast,
 * the result code or that the screen finished.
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

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.e.jiajie.AppTest;
import com.e.jiajie.R;
import com.e.jiajie.map.RouteSearchActivity;
import com.e.jiajie.utils.SPUtils;

public class OrderDetailActivityTest extends AppTest {

    @Test
    public void showsTheOrderItsMoneyAndAppendedOrdersAndGivesItBack() throws Exception {
        loggedInAs(TOKEN_1);
        // as a row of the waiting-service list opens it
        final OrderDetailActivity detail = start(OrderDetailActivity.class,
                new Intent(app, OrderDetailActivity.class).putExtra("order_code", "20160501HD0201"));
        // Field checks run only after this wait, because the views are filled once the order has
        // loaded.
        waitForButtons(detail);
        assertEquals("20160501HD0201", text(detail, R.id.orderDetail_orderCode_tv));
        assertEquals("官网", text(detail, R.id.orderDetail_orderChannel_tv));
        assertEquals(tomorrow() + " 09:00-11:00", text(detail, R.id.orderDetail_serverTime_tv));
        assertEquals("2小时", text(detail, R.id.orderDetail_orderDuration_tv));
        // Worked numbers: 2 hours at ¥25.00 gives the ¥50.00 total, and ¥50.00 minus the ¥10.00
        // discount gives the 40.0 that appears in both the cash field and the remark.
        assertEquals("¥50.00", text(detail, R.id.orderDetail_orderTotalMoney_tv));
        assertEquals("¥10.00", text(detail, R.id.orderDetail_preferentialMoney_tv));
        assertEquals("¥25.00", text(detail, R.id.orderDetail_unitMoney_tv));
        // The cash field shows one decimal place while the other money fields show two, so each
        // field has its own expected format.
        assertEquals("¥40.0", text(detail, R.id.orderDetail_orderCash_tv));
        assertEquals("* 服务2小时,阿姨应收取现金40.0元", text(detail, R.id.orderDetail_remarks_tv));
        assertEquals("自带清洁剂", text(detail, R.id.orderDetail_orderRemark_tv));
        assertEquals("13900000001", text(detail, R.id.orderDetail_customerPhone_tv));
        ListView appended = (ListView) detail.findViewById(R.id.orderDetail_appendOrder_slv);
        // Two appended orders are listed. Row 0 is the one still waiting for the customer's
        // confirmation.
        assertEquals(2, appended.getAdapter().getCount());
        assertEquals("SP20160501002", text(appended, 0, R.id.item_orderCode_tv));
        assertEquals("待确认下单", text(appended, 0, R.id.item_orderStatus_tv));

        // The address icon starts route search with the order's city passed as the cityName extra.
        detail.findViewById(R.id.orderDetail_orderAddress_iv).performClick();
        Intent route = nextStarted();
        assertEquals(RouteSearchActivity.class.getName(), route.getComponent().getClassName());
        assertEquals("北京市", route.getStringExtra("cityName"));

        assertEquals("修改时间", text(detail, R.id.orderDetail_first_btn));
        assertEquals("去不了,更换阿姨", text(detail, R.id.orderDetail_second_btn));
        // The second button gives the order back. After its dialog is confirmed the screen
        // finishes, a success toast shows, and the count stored under update_work_aunt_num reads
        // 1.
        detail.findViewById(R.id.orderDetail_second_btn).performClick();
        AlertDialog giveBack = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("更换阿姨", shadowOf(giveBack).getTitle().toString());
        giveBack.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForFinish(detail);
        assertEquals("更换阿姨成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, SPUtils.get(app, "update_work_aunt_num", 0));
    }

    @Test
    public void anOpenOrderFromTheGrabListIsGrabbedFromItsDetail() throws Exception {
        loggedInAs(TOKEN_1);
        // the Intent OrderDetailActivity.actionStart builds for a grab-list row
        final OrderDetailActivity detail = start(OrderDetailActivity.class, new Intent(app, OrderDetailActivity.class)
                .putExtra("order_code", "20160501HD0103").putExtra("request_code", 10004));
        waitForButtons(detail);
        assertEquals("20160501HD0103", text(detail, R.id.orderDetail_orderCode_tv));
        // In grab mode the order is not hers yet. The customer's phone row is hidden and the bar
        // offers only the grab button.
        assertEquals(View.GONE, detail.findViewById(R.id.orderDetail_phone_rl).getVisibility());
        assertEquals("抢单", text(detail, R.id.orderDetail_first_btn));
        assertEquals(View.GONE, detail.findViewById(R.id.orderDetail_second_btn).getVisibility());

        detail.findViewById(R.id.orderDetail_first_btn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("抢单成功");
        // After a successful grab the screen reports RESULT_OK to whatever started it for result.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // reloaded as her order: the bar no longer offers 抢单, and the customer's phone shows
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The condition accepts either a hidden first button or a changed label, because
                // the reloaded bar may end in either state.
                return !detail.findViewById(R.id.orderDetail_first_btn).isShown()
                        || !"抢单".equals(text(detail, R.id.orderDetail_first_btn));
            }
        });
        assertTrue(detail.findViewById(R.id.orderDetail_content_sv).isShown());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.orderDetail_phone_rl).getVisibility());
    }

    @Test
    public void anOverdueOrderOpensFromHomeInDeclarationModeAndBackWaitsForTheDeclaration() throws Exception {
        // Logging in with the second seed account and going from launch to Home makes Home itself
        // start this detail for an overdue order. It starts in declaration mode and carries both
        // the code and the id.
        loggedInAs("seed-token-2");
        start(LaunchActivity.class);
        start(MainActivity.class, nextStarted());
        Intent declaration = nextStarted();
        assertEquals(OrderDetailActivity.class.getName(), declaration.getComponent().getClassName());
        assertEquals("20160501HD0301", declaration.getStringExtra("order_code"));
        assertEquals("301", declaration.getStringExtra("order_id"));
        assertTrue(declaration.getBooleanExtra("declaration_intent", false));
        final OrderDetailActivity detail = start(OrderDetailActivity.class, declaration);
        waitForButtons(detail);
        assertEquals("20160501HD0301", text(detail, R.id.orderDetail_orderCode_tv));
        assertEquals("报单", text(detail, R.id.orderDetail_first_btn));

        // In declaration mode, back only shows a toast and keeps the screen open. The screen
        // finishes only after a confirmed declaration succeeds.
        detail.onBackPressed();
        assertEquals("阿姨请报单", ShadowToast.getTextOfLatestToast());
        assertFalse(detail.isFinishing());

        detail.findViewById(R.id.orderDetail_first_btn).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否进行报单?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForFinish(detail);
        assertEquals("报单成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void inDeclarationModeAnAppendAwaitingConfirmationLeavesTheDeclarationAlone() throws Exception {
        // Declaration mode is forced here through the extras. The test checks that a pending
        // append neither hides the declaration button nor brings back the second button, and that
        // tapping it still asks the same confirmation.
        loggedInAs(TOKEN_1);
        // her order can take an append, and its newest append waits for the customer (待确认下单)
        final OrderDetailActivity detail = start(OrderDetailActivity.class, new Intent(app, OrderDetailActivity.class)
                .putExtra("order_code", "20160501HD0201").putExtra("order_id", "201")
                .putExtra("declaration_intent", true));
        waitForButtons(detail);
        assertTrue(detail.findViewById(R.id.orderDetail_first_btn).isShown());
        assertEquals("报单", text(detail, R.id.orderDetail_first_btn));
        assertEquals(View.GONE, detail.findViewById(R.id.orderDetail_second_btn).getVisibility());
        detail.findViewById(R.id.orderDetail_first_btn).performClick();
        assertEquals("是否进行报单?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /**
     * Waits until the first bar button has a listener, then requires the content scroll view to be
     * shown, so a load that ends in an error view fails here.
     */
    private void waitForButtons(final OrderDetailActivity detail) throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return detail.findViewById(R.id.orderDetail_first_btn).hasOnClickListeners();
            }
        });
        assertTrue(detail.findViewById(R.id.orderDetail_content_sv).isShown());
    }
}
