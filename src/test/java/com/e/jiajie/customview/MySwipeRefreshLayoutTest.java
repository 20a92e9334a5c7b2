/*
 * Checks that MySwipeRefreshLayout, wrapping a three-row list, calls its load listener when pulled
 * up at the list's end. The listener must fire once, not again while loading is still set, and
 * again after setLoading(false). After each gesture the layout is measured and laid out at 480 by
 * 800 so the list's positions are current for the next pull.
 */
package com.e.jiajie.customview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MySwipeRefreshLayoutTest {

    /**
     * Shared by the helpers, which measure the layout and send touches to it.
     */
    private MySwipeRefreshLayout layout;
    /**
     * Counts onLoad calls; each assertion compares it with the number of loads expected so far.
     */
    private int loads;

    @Test
    public void pullUpAtTheListsEndLoadsOnceAndAgainOnlyAfterLoadingEnded() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        layout = new MySwipeRefreshLayout(activity, null);
        ListView list = new ListView(activity);
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
                Arrays.asList("a", "b", "c")));
        layout.addView(list);
        // The footer is attached to the list the layout wraps.
        layout.setFooterView(activity, list);
        layout.setOnLoadListener(new MySwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                loads++;
            }
        });
        layOut();

        // Three short rows fit within 800 px, so the list is already at its last item and the
        // first pull counts.
        pullUp();
        assertEquals(1, loads);

        // Loading is still set from the first pull, so a second pull must not call onLoad again.
        pullUp();
        assertEquals(1, loads);

        // Clearing loading and laying out again lets the third pull load once more, bringing the
        // count to 2.
        layout.setLoading(false);
        layOut();
        pullUp();
        assertEquals(2, loads);
    }

    private void layOut() {
        layout.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 480, 800);
        // Idling runs any work the layout posted during measure or layout.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger drags 200 px up over the list and lifts. */
    private void pullUp() {
        touch(MotionEvent.ACTION_DOWN, 600);
        touch(MotionEvent.ACTION_MOVE, 500);
        touch(MotionEvent.ACTION_MOVE, 400);
        touch(MotionEvent.ACTION_UP, 400);
        layOut();
    }

    private void touch(int action, float y) {
        // Touches are sent at x 240, the middle of the 480 px width, with zero times; each event
        // is recycled once it has been dispatched.
        MotionEvent event = MotionEvent.obtain(0, 0, action, 240, y, 0);
        layout.dispatchTouchEvent(event);
        event.recycle();
    }
}
