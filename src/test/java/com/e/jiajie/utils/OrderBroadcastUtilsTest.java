/*
 * Checks that OrderBroadcastUtils.play plays the raw prompt that matches each sound type, and that
 * it plays nothing once the voice switch in SettingActivity is off. play creates its own
 * SoundPool, so a shadow records in a static list each pool that loads a sound. Each check clears
 * that list, calls play, and advances the main looper by one second before reading the list.
 */
package com.e.jiajie.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.SoundPool;
import android.os.Looper;
import android.widget.ToggleButton;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;

import com.e.jiajie.AppTest;
import com.e.jiajie.R;
import com.e.jiajie.activity.SettingActivity;

@Config(shadows = OrderBroadcastUtilsTest.KeptSoundPool.class)
public class OrderBroadcastUtilsTest extends AppTest {

    /** The prompts by sound type 1-8. */
    private static final int[] RAW = {R.raw.order_new, R.raw.order_one_hour_start, R.raw.order_cancel,
            R.raw.help_order_paid, R.raw.help_order_cancle, R.raw.add_order_create, R.raw.add_order_paid,
            R.raw.add_order_cancle};

    @Test
    public void eachSoundTypePlaysItsRawFile() {
        for (int type = 1; type <= RAW.length; type++) {
            // The list is static and outlives each call, so it is cleared first; otherwise get(0)
            // could be a pool from an earlier type.
            KeptSoundPool.pools.clear();
            OrderBroadcastUtils.play(app, type);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(1, KeptSoundPool.pools.size());
            for (int i = 0; i < RAW.length; i++) {
                // Only the index matching the type may have been played; for type 3 that is
                // RAW[2], and every other entry must be false.
                assertEquals("type " + type + ", raw " + (i + 1), i == type - 1,
                        KeptSoundPool.pools.get(0).wasResourcePlayed(RAW[i]));
            }
        }
    }

    @Test
    public void nothingPlaysWhenTheVoiceSwitchIsOff() {
        loggedInAs(TOKEN_1);
        ToggleButton voice = (ToggleButton) start(SettingActivity.class).findViewById(R.id.voice_broadcast_switch);
        // The switch starts checked, so a single click turns the voice prompts off.
        assertTrue(voice.isChecked());
        voice.performClick();

        KeptSoundPool.pools.clear();
        OrderBroadcastUtils.play(app, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // An empty list means no pool even loaded a sound.
        assertTrue(KeptSoundPool.pools.isEmpty());
    }

    /** Robolectric's SoundPool, kept when it loads a sound, as the pool is made inside play. */
    @Implements(SoundPool.class)
    public static class KeptSoundPool extends ShadowSoundPool {
        static final List<KeptSoundPool> pools = new ArrayList<KeptSoundPool>();

        @Implementation
        @Override
        protected int load(Context context, int resId, int priority) {
            // A pool that loads several sounds is recorded only once, which keeps the size check
            // at one pool per play.
            if (!pools.contains(this)) {
                pools.add(this);
            }
            // The call goes to super so that the shadow still tracks loaded sounds, which
            // wasResourcePlayed relies on.
            return super.load(context, resId, priority);
        }
    }
}
