/*
 * Robolectric tests of the library's ActivityManager singleton, driven by real app screens built
 * and set up by Robolectric, so that their own lifecycle code pushes them onto the stack and
 * removes them from it.
 */
package az.mxl.lib.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.e.jiajie.activity.AboutActivity;
import com.e.jiajie.activity.AccountActivity;
import com.e.jiajie.activity.LocationLogActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The stack of open screens: every screen pushes itself, and popping is what closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityManagerTest {

    /**
     * The singleton outlives each test, so emptying it here keeps screens from one test out of the
     * next one.
     */
    @After
    public void closeAll() {
        ActivityManager.getScreenManager().popAllActivity();
    }

    @Test
    public void backPopsTheTopScreenAndPopAllClosesTheRestExceptTheOneKept() {
        ActivityManager stack = ActivityManager.getScreenManager();
        AboutActivity about = start(AboutActivity.class);
        AccountActivity account = start(AccountActivity.class);
        LocationLogActivity log = start(LocationLogActivity.class);
        // Each setup pushes its screen, so the last screen started is on top.
        assertSame(log, stack.currentActivity());

        // Back finishes the top screen, and it leaves the stack, so the screen under it, account,
        // becomes current.
        log.onBackPressed();
        assertTrue(log.isFinishing());
        assertSame(account, stack.currentActivity());

        // This keeps only instances of the given class: account is finished, and about stays and
        // becomes current.
        stack.popAllActivityExceptOne(AboutActivity.class);
        assertTrue(account.isFinishing());
        assertFalse(about.isFinishing());
        assertSame(about, stack.currentActivity());

        stack.popAllActivity();
        assertTrue(about.isFinishing());
        // An empty stack answers null instead of throwing.
        assertNull(stack.currentActivity());
    }

    @Test
    public void aScreenRecreatedLikeOnRotationLeavesItsOldInstanceOffTheStack() {
        ActivityManager stack = ActivityManager.getScreenManager();
        AboutActivity about = start(AboutActivity.class);
        ActivityController<AccountActivity> account = Robolectric.buildActivity(AccountActivity.class).setup();
        // Recreating destroys the old AccountActivity and creates a new one. After the new one
        // finishes, about is on top, which shows the old instance was not left on the stack.
        account.recreate();
        assertSame(account.get(), stack.currentActivity());

        account.get().finish();
        assertSame(about, stack.currentActivity());
    }

    private static <T extends Activity> T start(Class<T> activity) {
        return Robolectric.buildActivity(activity).setup().get();
    }
}
