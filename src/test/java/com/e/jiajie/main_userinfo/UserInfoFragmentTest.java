/*
 * Checks that tapping the user-info tab in MainActivity, for a logged-in seed worker, fills the
 * worker's name, the full-time and type labels and the star rating, and stores the icon URL under
 * aunt_icon_key in SPUtils.
 */
package com.e.jiajie.main_userinfo;

import static org.junit.Assert.assertEquals;

import android.widget.RatingBar;

import java.util.concurrent.Callable;

import org.junit.Test;

import com.e.jiajie.AppTest;
import com.e.jiajie.R;
import com.e.jiajie.activity.MainActivity;
import com.e.jiajie.utils.SPUtils;

public class UserInfoFragmentTest extends AppTest {

    @Test
    public void meTabShowsWorkerFromWorkerCenter() throws Exception {
        loggedInAs(TOKEN_1);
        final MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.mainTabMenuUserInfo).performClick();
        // Only the name is waited for, and the other fields are read straight after it, so they
        // must already be set by the time the name appears.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "王秀兰".equals(text(main, R.id.userInfo_auntName_tv));
            }
        });
        assertEquals("全职", text(main, R.id.userInfo_auntIsFull_tv));
        assertEquals("自有", text(main, R.id.userInfo_auntType_tv));
        // RatingBar gives a float, so the rating is compared within 0.01.
        assertEquals(4.5f, ((RatingBar) main.findViewById(R.id.userInfo_auntStar_rb)).getRating(), 0.01f);
        assertEquals("http://img.homeservice.example/aunt/1.jpg", SPUtils.get(app, "aunt_icon_key", ""));
    }
}
