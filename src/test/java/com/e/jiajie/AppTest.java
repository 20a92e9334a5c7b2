package com.e.jiajie;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import az.mxl.lib.utils.ActivityManager;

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
        server = StubServer.start(0);
        System.setProperty("jiajie.host", server.url());
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void stopServer() {
        ActivityManager.getScreenManager().popAllActivity();
        shadowOf(Looper.getMainLooper()).idle();
        SPUtils.clear(app);
        server.stop();
    }

    /** What a login leaves: the worker's token. */
    protected void loggedInAs(String token) {
        SPUtils.put(app, "access_token_key", token);
    }

    protected <T extends Activity> T start(Class<T> activity) {
        return start(activity, new Intent(app, activity));
    }

    protected <T extends Activity> T start(Class<T> activity, Intent intent) {
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    /** Runs the main looper, moving its clock on, until the condition holds (about 10 s at most). */
    protected void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
            Thread.sleep(25);
        }
        fail("timed out waiting");
    }

    /** The next activity the app started, waiting for it. */
    protected Intent nextStarted() throws Exception {
        final Intent[] next = new Intent[1];
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                next[0] = shadowOf(app).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }
}
