/*
 * Checks that ComplaintActivity, for a logged-in seed worker, lists the worker's two complaints
 * from the test server in order. Its rows use the same view ids as the comment list.
 */
package com.e.jiajie.main_userinfo.complaint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import java.util.concurrent.Callable;

import org.junit.Test;

import com.e.jiajie.AppTest;
import com.e.jiajie.R;

public class ComplaintActivityTest extends AppTest {

    @Test
    public void listsTheWorkersComplaints() throws Exception {
        loggedInAs(TOKEN_1);
        ComplaintActivity activity = start(ComplaintActivity.class);
        final ListView list = (ListView) activity.findViewById(R.id.comment3list_listView);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() == 2;
            }
        });
        assertEquals("服务迟到半小时", text(list, 0, R.id.item_commentContent_tv));
        // Only the end of the time text is checked, so whatever date comes before it may vary.
        assertTrue(text(list, 0, R.id.item_commentTime_tv).endsWith("14:20:00"));
        assertEquals("打碎了一个杯子", text(list, 1, R.id.item_commentContent_tv));
    }
}
