package com.e.jiajie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import az.mxl.lib.utils.ActivityManager;

import com.e.jiajie.customview.MySwipeRefreshLayout;
import com.e.jiajie.utils.SPUtils;

import stubs.server.StubServer;

/**
 * Base of the job tests: a fresh backend replacement for each test, the app pointed at it, the
 * permissions a user grants on a phone, and a way to wait for the app's requests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /** Seed workers: their fixed tokens and phones. */
    protected static final String TOKEN_1 = "seed-token-1";
    protected static final String PHONE_1 = "13800000001";

    protected StubServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        // Port 0 picks a free port, so each test gets a fresh server with its seed data.
        server = StubServer.start(0);
        // Set before any screen starts, since the app reads its host from it when a request is
        // built.
        System.setProperty("jiajie.host", server.url());
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void stopServer() {
        // Closes the screens and runs their pending callbacks before the token is cleared and the
        // server stops.
        ActivityManager.getScreenManager().popAllActivity();
        shadowOf(Looper.getMainLooper()).idle();
        SPUtils.clear(app);
        server.stop();
    }

    /** What a login leaves: the worker's token. */
    protected void loggedInAs(String token) {
        // The same key NetWorkTest sets; the app's requests read the token from it.
        SPUtils.put(app, "access_token_key", token);
    }

    protected <T extends Activity> T start(Class<T> activity) {
        return start(activity, new Intent(app, activity));
    }

    protected <T extends Activity> T start(Class<T> activity, Intent intent) {
        // setup runs create, start and resume, and makes the screen visible.
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    /** Runs the main looper, moving its clock on, until the condition holds (about 10 s at most). */
    protected void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400; i++) {
            // idleFor also moves the looper's clock, so delayed posts fire.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
            // A real sleep gives the HTTP threads time to answer.
            Thread.sleep(25);
        }
        fail("timed out waiting");
    }

    /** The next activity the app started, waiting for it. */
    protected Intent nextStarted() throws Exception {
        final Intent[] next = new Intent[1];
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Each call takes one started intent off the queue; later ones stay for the next
                // call.
                next[0] = shadowOf(app).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }

    protected void waitForFinish(final Activity screen) throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return screen.isFinishing();
            }
        });
    }

    protected void waitForToast(final String text) throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Only the latest toast is checked, so a matching toast that was then replaced is
                // missed.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Posts the form to the backend replacement, as a worker's app would; the answer's body. */
    protected String post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        OutputStream out = c.getOutputStream();
        out.write(form.getBytes(StandardCharsets.UTF_8));
        out.close();
        // Anything but 200 fails the test here, before the body is read.
        assertEquals(200, c.getResponseCode());
        InputStream in = c.getInputStream();
        // The \A delimiter reads the whole stream as one token; an empty body gives "".
        Scanner body = new Scanner(in, "UTF-8").useDelimiter("\\A");
        String text = body.hasNext() ? body.next() : "";
        in.close();
        return text;
    }

    /** The orders become that worker's through the server, as her app's grab would. */
    protected void grab(String token, String... orderIds) throws Exception {
        for (String id : orderIds) {
            // Token and id are sent unencoded, so they must not contain & or =.
            post("order/set-worker-order", "access_token=" + token + "&order_id=" + id);
        }
    }

    /** A finger drags up over the list and lifts. */
    protected static void pullUp(MySwipeRefreshLayout layout) {
        // Down at 600, two moves of 100 each, then up at 400: a 200 px upward drag.
        int[] ys = {600, 500, 400, 400};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            MotionEvent event = MotionEvent.obtain(0, 0, actions[i], 100, ys[i], 0);
            layout.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** A row's text as the list binds it (rows below the screen's height are not laid out). */
    protected static String text(ListView list, int row, int id) {
        // Asks the adapter for a fresh row instead of the list's children, so rows off screen can
        // be read.
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }

    /** The screen's WebView. */
    protected static WebView webView(Activity screen) {
        return webView(screen.getWindow().getDecorView());
    }

    /** The first WebView in the view's tree, or null. */
    protected static WebView webView(View view) {
        // Depth-first, so the first WebView in child order wins.
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Tomorrow's date as the order screens print it. */
    protected static String tomorrow() {
        Calendar c = Calendar.getInstance();
        // Calendar rolls over month and year ends: the last day of December gives the first of
        // January.
        c.add(Calendar.DAY_OF_MONTH, 1);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }
}
