/*
 * Checks the home screen inside MainActivity, reached through LaunchActivity so the worker's
 * config is stored first. For worker 1 it shows the unfinished order count, and its tiles open the
 * grab, unfinished, help and CPS screens; for seed-token-3 every tile shows TYPE_ERROR and opens
 * nothing. The push toggle keeps "is_open_jpush" in step with what the server confirms, and it
 * flips back when the request fails. The banner shows two configured images, and only the type-one
 * page opens a web page.
 */
package com.e.jiajie.main_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.e.jiajie.AppTest;
import com.e.jiajie.R;
import com.e.jiajie.activity.GrabOrderActivity;
import com.e.jiajie.activity.HelpOrderActivity;
import com.e.jiajie.activity.LaunchActivity;
import com.e.jiajie.activity.MainActivity;
import com.e.jiajie.activity.UnfinishedOrderActivity;
import com.e.jiajie.activity.WebViewActivity;
import com.e.jiajie.cps.CPSActivity;
import com.e.jiajie.utils.SPUtils;

public class HomeFragmentTest extends AppTest {

    /**
     * Toast expected when a worker without the service taps any tile.
     */
    private static final String TYPE_ERROR = "您尚未开通此项业务，如有问题，请咨询客服";

    /**
     * Set by openHomeAs; the helpers read it.
     */
    private MainActivity main;

    @Test
    public void showsUnfinishedCountAndTilesOpenTheirScreens() throws Exception {
        openHomeAs(TOKEN_1);
        assertEquals("未完成订单6个", count());
        assertOpens(R.id.home_grab_order_tv, GrabOrderActivity.class);
        assertOpens(R.id.home_unfinished_order_rl, UnfinishedOrderActivity.class);
        assertOpens(R.id.home_help_order_tv, HelpOrderActivity.class);
        assertOpens(R.id.home_cps_rl, CPSActivity.class);
    }

    @Test
    public void tilesRefusedToWorkerWithoutTheService() throws Exception {
        openHomeAs("seed-token-3");
        int[] tiles = {R.id.home_grab_order_tv, R.id.home_unfinished_order_rl, R.id.home_help_order_tv, R.id.home_cps_rl};
        for (int tile : tiles) {
            // Toasts are reset each round so that the previous tile's toast cannot satisfy the
            // assertion.
            ShadowToast.reset();
            main.findViewById(tile).performClick();
            assertEquals(TYPE_ERROR, ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(app).getNextStartedActivity());
        }
    }

    @Test
    public void pushSwitchKeepsStateTheServerConfirmsElseFlipsBack() throws Exception {
        openHomeAs(TOKEN_1);
        final ToggleButton push = (ToggleButton) main.findViewById(R.id.fg_home_push_tb);
        assertTrue(push.isChecked());

        // The first click turns push off; the test waits until false has been stored, which
        // follows the server's answer.
        push.performClick();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !(Boolean) SPUtils.get(app, "is_open_jpush", true);
            }
        });
        assertFalse(push.isChecked());
        // With push off, the server's record shows ivr "true"; after push is turned back on it
        // shows "false".
        assertTrue(loginInfo(PHONE_1).contains("\"ivr\":\"true\""));

        push.performClick();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return (Boolean) SPUtils.get(app, "is_open_jpush", false);
            }
        });
        assertTrue(push.isChecked());
        assertTrue(loginInfo(PHONE_1).contains("\"ivr\":\"false\""));

        // With the server stopped, the request fails: the switch shows off at once, then flips
        // back to on, and the stored value stays true.
        server.stop();
        push.performClick();
        assertFalse(push.isChecked());
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return push.isChecked();
            }
        });
        assertEquals(true, SPUtils.get(app, "is_open_jpush", false));
    }

    @Test
    public void bannerShowsConfiguredImagesAndOpensTypeOnePage() throws Exception {
        openHomeAs(TOKEN_1);
        ViewPager pager = (ViewPager) main.findViewById(R.id.vp);
        // Two indicator dots for two images, while the pager adapter reports two pages more than
        // that.
        assertEquals(2, ((ViewGroup) main.findViewById(R.id.vp_fg_indicator_ll)).getChildCount());
        assertEquals(2 + 2, pager.getAdapter().getCount());

        // Counts taps that opened a page and taps that did not; both must happen at least once.
        int opened = 0, still = 0;
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).performClick();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null) {
                still++;
                continue;
            }
            opened++;
            assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("阿姨服务规范", next.getStringExtra("webView_title"));
            assertEquals("http://m.homeservice.example/auntRule.html", next.getStringExtra("webView_url"));
        }
        assertTrue(opened > 0 && still > 0);
    }

    /** From the app's start: the launch screen stores the worker's config, then Home loads. */
    private void openHomeAs(String token) throws Exception {
        loggedInAs(token);
        main = start(MainActivity.class, launch());
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The count text contains "个" only once the unfinished orders have loaded, which
                // is the sign that Home is ready.
                return count().contains("个");
            }
        });
    }

    /**
     * Starts the launch screen and returns the Main intent it started, failing if it started
     * anything else.
     */
    private Intent launch() throws Exception {
        start(LaunchActivity.class);
        Intent next = nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    private String count() {
        return ((TextView) main.findViewById(R.id.home_unfinished_order_tv)).getText().toString();
    }

    private void assertOpens(int tile, Class<?> screen) {
        main.findViewById(tile).performClick();
        // The tile's intent is read straight away, so an earlier tile's intent must already have
        // been taken.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
    }

    /** What the test host's login answers for the phone now (its user's ivr is the push switch). */
    private String loginInfo(String phone) throws Exception {
        return post("auth/worker-login-info", "phone=" + phone);
    }
}
