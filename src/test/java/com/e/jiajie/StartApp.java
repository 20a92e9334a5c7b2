package com.e.jiajie;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.e.jiajie.activity.LaunchActivity;

/**
 * The start (README): launches LaunchActivity against the backend replacement, follows the
 * screens the app opens by itself and prints the one it lands on. Not part of the test run.
 * -Dstart.token=seed-token-1 starts as a worker who logged in before.
 */
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        // With -Dstart.token set, the launch runs as that worker, already logged in. Without it,
        // the launch behaves as after a fresh install.
        String token = System.getProperty("start.token");
        if (!TextUtils.isEmpty(token)) {
            loggedInAs(token);
        }
        Activity screen = start(LaunchActivity.class);
        Intent next;
        // Every screen the current one opens is built in turn. The walk stops on the screen that
        // opens nothing more.
        while ((next = nextOrNull()) != null) {
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
        }
        System.out.println("== screen: " + screen.getClass().getName());
        System.out.println("== title: " + screen.getTitle());
        print(screen.getWindow().getDecorView());
    }

    /**
     * Any Throwable from nextStarted ends the walk, not only the wait running out. A crash while
     * opening a screen therefore also just prints the last screen reached.
     */
    private Intent nextOrNull() {
        try {
            return nextStarted();
        } catch (Throwable timedOut) {
            return null;
        }
    }

    private void print(View view) {
        // A hidden view is skipped together with all of its children. Only non-empty texts are
        // printed.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
