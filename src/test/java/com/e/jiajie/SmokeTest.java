package com.e.jiajie;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.e.jiajie.activity.LaunchActivity;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void launchStarts() {
        assertNotNull(Robolectric.buildActivity(LaunchActivity.class).setup().get());
    }
}
