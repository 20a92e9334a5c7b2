/*
 * Checks that the income tab in MainActivity loads the salary orders page into its WebView, with
 * the worker's token and an android_aunt_ app version in the query.
 */
package com.e.jiajie.main_wage;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import org.junit.Test;

import com.e.jiajie.AppTest;
import com.e.jiajie.R;
import com.e.jiajie.activity.MainActivity;

public class IncomeFragmentTest extends AppTest {

    @Test
    public void incomeTabLoadsIncomePageWithToken() throws Exception {
        loggedInAs(TOKEN_1);
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.mainTabMenuUn).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        String url = shadowOf(webView(main.findViewById(R.id.fragment_content))).getLastLoadedUrl();
        // Only the prefix is fixed, so any version after android_aunt_ passes. The URL itself is
        // the failure message.
        assertTrue(url, url.startsWith("http://auntm.homeservice.example/salary/orders?access_token=" + TOKEN_1 + "&app_version=android_aunt_"));
    }
}
