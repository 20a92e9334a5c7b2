/*
 * Covers the cleaning-task summary screens, which read the task from the dialog_clean_task_json
 * preference. storeTask fills that preference with the order the test server returns for a given
 * id. The dialog_isCancel extra picks the mode: true gives a summary that closes with 我知道了, while
 * false gives an end-service button that declares the order and clears the stored task. get()
 * queries the test server directly with the first seed token, both to seed the task and to check
 * order states afterwards.
 */
package com.e.jiajie.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.e.jiajie.AppTest;
import com.e.jiajie.R;
import com.e.jiajie.utils.SPUtils;

/**
 * Nothing in the app stores a cleaning task; the tests store it as the server gives it. The
 * waiting-service list opens the summary through ViewUtil.showCleanTaskDialog; the other tests
 * start the screens as it would.
 */
public class CleanTaskActivityTest extends AppTest {

    @Test
    public void summaryClosesBeforeTheServiceAndEndServiceDeclaresTheOrderWithTheLocation() throws Exception {
        loggedInAs(TOKEN_1);
        // The order is grabbed first so that the later end-service declaration is this worker's
        // own. The third test skips this step and gets a refusal instead.
        grab(TOKEN_1, "102");
        storeTask("102");

        CleanTask2Activity before = start(CleanTask2Activity.class, dialog(CleanTask2Activity.class, true));
        assertEquals("3小时", text(before, R.id.cleanTask_tokinaga_iv));
        assertEquals("应收现金：￥0.00", text(before, R.id.cleanTask_cash_iv));
        assertEquals("90平米", text(before, R.id.cleanTask_home_size_tv));
        // Expanding the cleaning-area section fills its list, which then holds two rows.
        before.findViewById(R.id.cleanTask_clean_isShow_tv).performClick();
        assertEquals(2, ((ListView) before.findViewById(R.id.cleanTask_clean_lv)).getAdapter().getCount());
        assertEquals("我知道了", text(before, R.id.cleanTask_submit_tv));
        before.findViewById(R.id.cleanTask_submit_tv).performClick();
        assertTrue(before.isFinishing());
        // Closing the summary keeps the stored task, since the service has not ended yet.
        assertTrue(stored());

        final CleanTask2Activity after = start(CleanTask2Activity.class, dialog(CleanTask2Activity.class, false));
        // With dialog_isCancel false the back key leaves the screen open, so the worker has to end
        // the service.
        after.onBackPressed();
        assertFalse(after.isFinishing());
        assertEquals("结束服务", text(after, R.id.cleanTask_submit_tv));
        after.findViewById(R.id.cleanTask_submit_tv).performClick();
        waitForFinish(after);
        // No toast means the declaration went through, and the check that follows shows the stored
        // task was cleared.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(stored());
        // declared: the server turns it to waiting for evaluation (it refuses a declaration without lat/lng)
        assertTrue(get("order/worker-orders?order_status=10&limit=10").contains("\"id\":\"102\""));
    }

    @Test
    public void theWaitingListOpensTheSummaryOnceTheTaskHasEndedButNotDaysBefore() throws Exception {
        loggedInAs(TOKEN_1);
        JsonObject task = storeTask("102"); // booked in two days
        start(LaunchActivity.class);
        Activity home = start(MainActivity.class, nextStarted());
        home.findViewById(R.id.home_unfinished_order_rl).performClick();
        start(UnfinishedOrderActivity.class, nextStarted());
        // No summary opens because the stored task's booking has not ended yet.
        assertNull(shadowOf(app).getNextStartedActivity());

        // Moves the booking into the past, in Unix seconds: it ended one hour ago and began 3 ×
        // 3600 seconds before that.
        long ended = System.currentTimeMillis() / 1000 - 3600;
        task.addProperty("order_booked_begin_time", String.valueOf(ended - 3 * 3600));
        task.addProperty("order_booked_end_time", String.valueOf(ended));
        // Writes the changed task back so the next visit to the waiting list reads the past end
        // time.
        SPUtils.put(app, "dialog_clean_task_json", task.toString());
        home.findViewById(R.id.home_unfinished_order_rl).performClick();
        start(UnfinishedOrderActivity.class, nextStarted());
        Intent summary = nextStarted();
        assertEquals(CleanTask2Activity.class.getName(), summary.getComponent().getClassName());
        // The waiting list opens the summary in its non-cancellable mode, the one with the
        // end-service button.
        assertFalse(summary.getBooleanExtra("dialog_isCancel", true));
    }

    @Test
    public void olderScreenListsBothAreasAndAServerRefusalIsToastedAndTheTaskKept() throws Exception {
        loggedInAs(TOKEN_1);
        storeTask("102"); // still open: not hers to declare

        CleanTaskActivity screen = start(CleanTaskActivity.class, dialog(CleanTaskActivity.class, false));
        // The older screen's list shows three rows, where the newer screen's area list shows two.
        assertEquals(3, ((ListView) screen.findViewById(R.id.cleanTask_lv)).getAdapter().getCount());
        screen.findViewById(R.id.cleanTask_submit_tv).performClick();
        waitForToast("订单不存在");
        // not served: the end-service tap stays to try again
        assertFalse(screen.isFinishing());
        assertTrue(stored());
    }

    private Intent dialog(Class<? extends Activity> screen, boolean isCancel) {
        return new Intent(app, screen).putExtra("dialog_isCancel", isCancel);
    }

    /** The order as the server gives it by id, stored where the cleaning-task screens read it. */
    private JsonObject storeTask(String orderId) throws Exception {
        JsonObject byId = JsonParser.parseString(get("order/worker-orders?not_with_work=1&id=" + orderId))
                .getAsJsonObject();
        JsonObject task = byId.getAsJsonArray("orders").get(0).getAsJsonObject();
        SPUtils.put(app, "dialog_clean_task_json", task.toString());
        return task;
    }

    private boolean stored() {
        // An empty string stands for no stored task because it is the default passed when the key
        // is absent.
        return !"".equals(SPUtils.get(app, "dialog_clean_task_json", ""));
    }

    private String get(String pathAndQuery) throws Exception {
        // pathAndQuery must already contain a query, because the token is appended after an
        // ampersand.
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + pathAndQuery + "&access_token=" + TOKEN_1)
                .openConnection();
        // Any status other than 200 fails the calling test here instead of returning an error
        // body.
        assertEquals(200, c.getResponseCode());
        StringBuilder body = new StringBuilder();
        InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8);
        char[] buf = new char[4096];
        // Reads 4096-character chunks until end of stream, decoding the body as UTF-8.
        for (int n; (n = in.read(buf)) > 0; ) {
            body.append(buf, 0, n);
        }
        in.close();
        return body.toString();
    }
}
