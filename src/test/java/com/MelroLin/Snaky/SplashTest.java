/*
 * Starts the splash screen with a volume of 0.5 saved in the MyData preferences, and lets phone
 * time pass in 16 ms frames, since the frame callbacks run its fades. Its sound must play at that
 * volume, and the menu must not have opened after 6800 ms but must have opened after 7300, or
 * within 300 ms of a tap on the image.
 */
package com.MelroLin.Snaky;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    splashscreen splash;

    @Before
    public void launch() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100000, 0));
        // Frames come as time passes, as on a phone.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        // commit writes synchronously, so the volume is saved before the splash is created.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyData", Context.MODE_PRIVATE)
                .edit().putFloat("volume", 0.5f).commit();
        splash = Robolectric.setupActivity(splashscreen.class);
    }

    /** Phone time passes frame by frame, which is what runs the fades. */
    void idle(long ms) {
        // Time is rounded up to whole frames: idle(100) runs 7 of them, or 112 ms.
        for (long t = 0; t < ms; t += 16) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }

    void opensTheMenu() {
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainMenu.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void playsItsSoundAtTheSavedVolumeAndOpensTheMenuAfterItsFades() {
        idle(100);
        assertTrue(splash.sfx.isPlaying());
        assertEquals(0.5f, shadowOf(splash.sfx).getLeftVolume(), 0);
        idle(6700);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(500);
        opensTheMenu();
    }

    @Test
    public void aTapOpensTheMenuSooner() {
        idle(100);
        splash.splashImage.performClick();
        idle(300);
        opensTheMenu();
    }
}
