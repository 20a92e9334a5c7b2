/*
 * Tests CommentActivity's three tabs, one fragment each for satisfied, ordinary and negative
 * comments, against the test server's seed data. The first test waits for all three lists, then
 * pulls up at the end of the satisfaction list and waits for its second page to be appended. The
 * second test uses a worker without comments to see each tab's empty text. It then stops the
 * server and opens the screen again to see the failure text. tab, rows, row and empty read a
 * fragment's views through the shared comment3list ids, so each works for any of the three tabs.
 */
package com.e.jiajie.main_userinfo.comment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.junit.Test;

import com.e.jiajie.AppTest;
import com.e.jiajie.R;
import com.e.jiajie.customview.MySwipeRefreshLayout;

public class CommentActivityTest extends AppTest {

    @Test
    public void threeTabsByLevelEachPaged() throws Exception {
        loggedInAs(TOKEN_1);
        CommentActivity activity = start(CommentActivity.class);
        final View satisfaction = tab(activity, SatisfactionFragment.class);
        final View ordinary = tab(activity, OrdinaryFragment.class);
        final View negative = tab(activity, NegativeFragment.class);
        // All three tabs load side by side, so one condition waits for every count together. Ten
        // satisfaction rows fill the first page, and the pull-up below brings two more.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return rows(satisfaction) == 10 && rows(ordinary) == 2 && rows(negative) == 1;
            }
        });
        assertEquals("超级干净，地面连墙角都拖了", row(satisfaction, 0, R.id.item_commentContent_tv));
        assertEquals("厨房油污都清理掉了", row(satisfaction, 2, R.id.item_commentContent_tv));
        assertEquals("还可以，阳台没有顾上", row(ordinary, 0, R.id.item_commentContent_tv));
        assertEquals("迟到了半小时", row(negative, 0, R.id.item_commentContent_tv));

        // the next page: the index the server echoed, plus one
        pullUpAtEnd(satisfaction);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return rows(satisfaction) == 12;
            }
        });
        assertEquals("提前到了，很负责", row(satisfaction, 10, R.id.item_commentContent_tv));
        assertEquals("无", row(satisfaction, 11, R.id.item_commentContent_tv));
    }

    @Test
    public void emptyAndFailureTexts() throws Exception {
        loggedInAs("seed-token-2");
        CommentActivity activity = start(CommentActivity.class);
        final View[] tabs = {tab(activity, SatisfactionFragment.class), tab(activity, OrdinaryFragment.class),
                tab(activity, NegativeFragment.class)};
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                for (View tab : tabs) {
                    // Returning false as soon as one tab lacks the empty text keeps the wait going
                    // until every tab shows it.
                    if (!"暂无评论".equals(empty(tab))) return false;
                }
                return true;
            }
        });

        // With the server stopped, the new CommentActivity's request fails, so its satisfaction
        // tab must show the failure text instead of the empty text.
        server.stop();
        final View failed = tab(start(CommentActivity.class), SatisfactionFragment.class);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "网络连接失败，请检查网络".equals(empty(failed));
            }
        });
    }

    /**
     * Gives the view of the first attached fragment of the given class. It throws AssertionError
     * naming the class when there is none, so a missing tab fails with a clear message.
     */
    private static View tab(CommentActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    private static int rows(View tab) {
        ListView list = (ListView) tab.findViewById(R.id.comment3list_listView);
        // A list without an adapter yet counts as zero rows, so polling before the first response
        // does not throw.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    private static String row(View tab, int position, int id) {
        return text((ListView) tab.findViewById(R.id.comment3list_listView), position, id);
    }

    private static String empty(View tab) {
        TextView tv = (TextView) tab.findViewById(R.id.comment3list_dataEmpty_tv);
        // Returns null while the empty view is hidden, so callers can tell a hidden view from one
        // showing some text.
        return tv.getVisibility() == View.VISIBLE ? tv.getText().toString() : null;
    }

    /** What a user does for the next page: scrolls to the last row and pulls further up. */
    private static void pullUpAtEnd(View tab) {
        MySwipeRefreshLayout layout = (MySwipeRefreshLayout) tab.findViewById(R.id.comment3list_RefreshLayout);
        ListView list = (ListView) tab.findViewById(R.id.comment3list_listView);
        // Selecting the last row puts the list at its end, and idling lets that settle before the
        // pull.
        list.setSelection(list.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        pullUp(layout);
    }
}
