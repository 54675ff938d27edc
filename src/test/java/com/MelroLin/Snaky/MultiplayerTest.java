/*
 * Robolectric tests of the two-player activity multiplayer and of its results screen. They work
 * through the statics the screens share: game and game2 for the two halves, game12 for the
 * one-screen game, and the tallies and the round counter. Each test zeroes the tallies, builds a
 * fresh activity and gives all three game views a size before any round. The Choreographer is
 * paused with a 16 ms frame delay, and idle() steps the main looper 16 ms at a time, so countdowns
 * and delayed view changes run on simulated time. Frames run by calling play() on off-screen
 * canvases.
 */
package com.MelroLin.Snaky;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The two-player screen: both modes, the round results, the pause menu, the settings and the banner. */
@RunWith(RobolectricTestRunner.class)
public class MultiplayerTest {

    /**
     * The controller is kept so tests can pause, stop, restart and resume the screen.
     */
    ActivityController<multiplayer> screen;
    multiplayer m;
    /**
     * Half-height canvas matching the 1080 by 960 size each half is given.
     */
    final Canvas half = new Canvas(Bitmap.createBitmap(1080, 960, Bitmap.Config.ARGB_8888));

    @Before
    public void launch() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100000, 0));
        // With the Choreographer paused, frame callbacks run only when looper time is advanced.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        // The tallies and the round counter are statics and outlive a test, so they are zeroed
        // before the results texts and the counts are checked.
        multiplayer.P1wins = multiplayer.P1losses = multiplayer.P1ties = 0;
        multiplayer.P2wins = multiplayer.P2losses = multiplayer.P2ties = multiplayer.round = 0;
        screen = Robolectric.buildActivity(multiplayer.class).setup();
        m = screen.get();
        // The halves get 1080 by 960 and the one-screen view 1080 by 1920, by calling each view's
        // callbacks directly.
        for (Play2 half : new Play2[]{multiplayer.game, multiplayer.game2}) {
            half.initiate();
            half.surfaceChanged(half.getHolder(), 0, 1080, 960);
        }
        multiplayer.game12.initiate();
        multiplayer.game12.surfaceChanged(multiplayer.game12.getHolder(), 0, 1080, 1920);
    }

    /** Phone time passes frame by frame. */
    static void idle(long ms) {
        // Steps round up to whole frames: idle(300) runs 19 steps of 16 ms, that is 304 ms.
        for (long t = 0; t < ms; t += 16) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }

    void click(int id) {
        m.findViewById(id).performClick();
    }

    static void touch(View view, int action, float x, float y) {
        // Every event carries time 0, so event timing plays no part in these tests.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    static void swipe(View view, float x, float y, float toX, float toY) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, toX, toY);
    }

    /**
     * 300 ms lets the lobby close after both readies, and 3000 ms takes the countdown from 3 to
     * GO, as the first test traces step by step.
     */
    void twoScreensRound() {
        click(R.id.twoScreens);
        click(R.id.readyP1);
        click(R.id.readyP2);
        idle(300);
        idle(3000);
    }

    @Test
    public void twoScreensRoundRunsFromTheReadiesThroughTheCountdown() {
        click(R.id.twoScreens);
        assertEquals(View.VISIBLE, multiplayer.lobby.getVisibility());
        assertEquals(View.GONE, m.modeMenu.getVisibility());
        click(R.id.readyP1);
        idle(300);
        assertEquals(View.VISIBLE, multiplayer.readyP1pic.getVisibility());
        assertEquals(View.INVISIBLE, multiplayer.counterLayout.getVisibility());
        // Once both players are ready the lobby goes and the countdown shows 3, with the game
        // still stopped; each further 1000 ms moves it one step on.
        click(R.id.readyP2);
        idle(300);
        assertEquals(View.GONE, multiplayer.lobby.getVisibility());
        assertEquals(":::::: 3 ::::::", multiplayer.countertext.getText().toString());
        assertTrue(multiplayer.game.done);
        idle(1000);
        assertEquals(":::: 2 ::::", multiplayer.countertext.getText().toString());
        idle(1000);
        assertEquals(":: 1 ::", multiplayer.countertext.getText().toString());
        idle(1000);
        assertEquals("GO!", multiplayer.countertext.getText().toString());
        assertFalse(multiplayer.game.done || multiplayer.game2.done);
        assertTrue(multiplayer.game2.player2 && !multiplayer.game.player2);

        // A frame of each half runs before the swipes. On player 1's half a 200 px rightward swipe
        // turns right (2) and a 200 px upward one turns up (1).
        multiplayer.game.play(half);
        multiplayer.game2.play(half);
        swipe(multiplayer.game, 500, 500, 700, 500);
        assertEquals(2, multiplayer.game.status);
        swipe(multiplayer.game, 500, 500, 500, 300);
        assertEquals(1, multiplayer.game.status);
        // On game2 a rightward swipe gives left (4) and a downward one gives up (1). The stored
        // touch point is mirrored as well: (100, 200) becomes width minus 100 and height minus
        // 200.
        swipe(multiplayer.game2, 100, 200, 300, 200);
        assertEquals("player 2's swipes are mirrored", 4, multiplayer.game2.status);
        swipe(multiplayer.game2, 100, 200, 100, 400);
        assertEquals(1, multiplayer.game2.status);
        assertEquals(multiplayer.width - 100, multiplayer.game2.touchX, 0);
        assertEquals(multiplayer.height - 200, multiplayer.game2.touchY, 0);
    }

    @Test
    public void oneScreenRoundRunsFromTheControllersWithEachPlayersPad() {
        click(R.id.oneScreen);
        assertEquals(View.VISIBLE, multiplayer.controllersMenu.getVisibility());
        // The countdown layout stays invisible until both players have picked a controller; each
        // player then sees only the pad they chose.
        click(R.id.P1touchPadcontroller);
        assertEquals(View.INVISIBLE, multiplayer.counterLayout.getVisibility());
        click(R.id.P2trackPadcontroller);
        assertEquals(View.VISIBLE, multiplayer.P1touchPad.getVisibility());
        assertEquals(View.GONE, multiplayer.P1trackPad.getVisibility());
        assertEquals(View.VISIBLE, multiplayer.P2trackPad.getVisibility());
        assertEquals(View.GONE, multiplayer.P2touchPad.getVisibility());
        idle(3500);
        assertFalse(multiplayer.game12.done);

        Play2_1screen game = multiplayer.game12;
        game.play(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)));
        View pad = multiplayer.P1touchPad;
        // Moves are measured from the pad's centre. An offset of (+40, +5) leaves the heading at
        // 1, while (+40, +10) turns right, so the test pins the threshold between those two
        // offsets.
        float cx = pad.getWidth() / 2, cy = pad.getHeight() / 2;
        touch(pad, MotionEvent.ACTION_MOVE, cx + 40, cy + 5);
        assertEquals("inside the dead zone", 1, game.status);
        touch(pad, MotionEvent.ACTION_MOVE, cx + 40, cy + 10);
        assertEquals(2, game.status);
        assertEquals(R.drawable.padright, shadowOf(((ImageView) m.findViewById(R.id.touchPad1Image)).getDrawable()).getCreatedFromResId());
        // Heading right, a left-and-up offset mostly along x does not turn, while (-10, +40) turns
        // down (3).
        touch(pad, MotionEvent.ACTION_MOVE, cx - 40, cy - 10);
        assertEquals("no turn along the current axis", 2, game.status);
        touch(pad, MotionEvent.ACTION_MOVE, cx - 10, cy + 40);
        assertEquals(3, game.status);
        // Lifting the finger puts the pad image back to the plain stick.
        touch(pad, MotionEvent.ACTION_UP, cx - 10, cy + 40);
        assertEquals(R.drawable.movestick, shadowOf(((ImageView) m.findViewById(R.id.touchPad1Image)).getDrawable()).getCreatedFromResId());

        // A rightward swipe on player 2's trackpad gives status2 4.
        swipe(multiplayer.P2trackPad, 100, 50, 300, 50);
        assertEquals("player 2's codes are inverted", 4, game.status2);
    }

    @Test
    public void aRoundEndsInOneResultsScreenAndTheNextRoundKeepsTheTallies() {
        twoScreensRound();
        // Scores of 30 and 10 with no lives left, and one frame of each half, must end the round
        // with exactly one results screen started.
        multiplayer.game.score = 30;
        multiplayer.game2.score = 10;
        multiplayer.game.life = 0;
        multiplayer.game2.life = 0;
        multiplayer.game.play(half);
        multiplayer.game2.play(half);
        Intent intent = shadowOf(m).getNextStartedActivity();
        assertEquals(multiplayersresults.class.getName(), intent.getComponent().getClassName());
        assertEquals(null, shadowOf(m).getNextStartedActivity());
        // The screen is paused before the results activity is built from the captured intent, as
        // it would be when covered.
        screen.pause();
        multiplayersresults results = Robolectric.buildActivity(multiplayersresults.class, intent).setup().get();
        String[] shown = new String[7];
        int[] ids = {R.id.P1score, R.id.P1result, R.id.P1tally, R.id.P2score, R.id.P2result, R.id.P2tally, R.id.round};
        for (int i = 0; i < ids.length; i++) shown[i] = ((TextView) results.findViewById(ids[i])).getText().toString();
        // 30 beats 10, so player 1 shows WIN with tally W1 L0 T0 and player 2 shows LOSE with W0
        // L1 T0, in round 1.
        assertEquals("30 WIN W 1 L 0 T 0 10 LOSE W 0 L 1 T 0 ROUND 1", String.join(" ", shown));
        assertEquals(180f, results.findViewById(R.id.P2half).getRotation(), 0);

        // Next round calls multiplayer.startGame before finishing, so after resume and one frame
        // the countdown is back at 3 and the tallies are kept.
        results.findViewById(R.id.nextRound).performClick();
        assertTrue(results.isFinishing());
        screen.resume();
        idle(16);
        assertEquals(":::::: 3 ::::::", multiplayer.countertext.getText().toString());
        assertEquals(View.VISIBLE, multiplayer.counterLayout.getVisibility());
        assertEquals(1, multiplayer.P1wins);
        assertEquals(1, multiplayer.round);

        // oneScreenMode is static and stays set, so a results screen built afterwards leaves
        // player 2's half unturned.
        multiplayersresults.setMode(true);
        results = Robolectric.buildActivity(multiplayersresults.class).setup().get();
        assertEquals("one screen: nothing turned", 0f, results.findViewById(R.id.P2half).getRotation(), 0);
    }

    @Test
    public void pauseMenuPausesResumesRestartsAndLeaves() {
        twoScreensRound();
        // The pause button shows the pause menu, hides itself and stops both halves; Back hides
        // the menu again (INVISIBLE) and resumes them.
        click(R.id.pause);
        assertEquals(View.VISIBLE, multiplayer.pauseMenu.getVisibility());
        assertEquals(View.GONE, multiplayer.pausebt.getVisibility());
        assertTrue(multiplayer.game.done && multiplayer.game2.done);
        m.onBackPressed();
        assertEquals(View.INVISIBLE, multiplayer.pauseMenu.getVisibility());
        assertFalse(multiplayer.game.done || multiplayer.game2.done);

        // A full pause, stop, restart and resume cycle must bring the pause menu back up.
        screen.pause().stop().restart().resume();
        assertEquals("coming back opens the pause menu", View.VISIBLE, multiplayer.pauseMenu.getVisibility());
        click(R.id.resume);
        assertFalse(multiplayer.game.done);

        // Restart zeroes the tallies and the round and, after 400 ms, shows the lobby with player
        // 1's ready button.
        multiplayer.P1wins = 2;
        multiplayer.round = 2;
        click(R.id.restart);
        idle(400);
        assertEquals(0, multiplayer.P1wins + multiplayer.round);
        assertEquals(View.VISIBLE, multiplayer.lobby.getVisibility());
        assertEquals(View.VISIBLE, multiplayer.readyP1.getVisibility());

        // Main menu starts MainMenu with FLAG_ACTIVITY_CLEAR_TOP and finishes this screen.
        click(R.id.mainmenu);
        Intent intent = shadowOf(m).getNextStartedActivity();
        assertEquals(MainMenu.class.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(m.isFinishing());
    }

    @Test
    public void sizeAndSoundAreSavedAppliedAndFollowedByTheOtherScreens() {
        assertTrue("the music loops", m.mysound.isLooping());
        // XL saves sizeAdjustment 6. The step size is then 10 divided by adaptiveSize, floored at
        // 1, plus 6; for example adaptiveSize 2 gives 10/2+6 = 11. All three game views must use
        // the same step.
        click(R.id.rbXL);
        SharedPreferences prefs = m.getSharedPreferences("MyData", Context.MODE_PRIVATE);
        assertEquals(6, prefs.getInt("sizeAdjustment", 0));
        int step = 10 / Math.max(1, multiplayer.adaptiveSize) + 6;
        assertEquals(step, multiplayer.game.stepSize);
        assertEquals(step, multiplayer.game2.stepSize);
        assertEquals(step, multiplayer.game12.stepSize);

        // The mute toggle starts checked. Clicking it saves volume 0 and applies it to the music
        // and to game12's freeze sound.
        assertTrue(m.mutet.isChecked());
        click(R.id.toggleMute);
        assertEquals(0f, prefs.getFloat("volume", 1), 0);
        assertEquals(0f, shadowOf(m.mysound).getLeftVolume(), 0);
        assertEquals(0f, shadowOf(multiplayer.game12.freezesfx).getLeftVolume(), 0);

        // Fresh screens read the saved values back: multiplayer checks XL and unchecks mute,
        // MainMenu loads sizeAdjustment 6 and volume 0, and the splash sound is also at 0.
        multiplayer again = Robolectric.buildActivity(multiplayer.class).setup().get();
        assertTrue("the saved size is checked again", again.XL.isChecked());
        assertFalse(again.mutet.isChecked());
        MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
        assertEquals(6, MainMenu.sizeAdjustment);
        assertEquals(0f, shadowOf(menu.mysound).getLeftVolume(), 0);
        splashscreen splash = Robolectric.buildActivity(splashscreen.class).setup().get();
        assertEquals(0f, shadowOf(splash.sfx).getLeftVolume(), 0);
    }

    @Test
    public void theBannerIsAskedToLoad() {
        assertTrue(m.mAdView.isLoading());
    }

    /**
     * Each game view draws only once its surface has a size, and a surface that gives no canvas,
     * as one going away does, costs frames but no crash.
     */
    @Test
    public void framesWaitForTheSurfacesSizeAndItsCanvas() throws Exception {
        // A second activity is built, so the statics now point at its views, which are captured
        // afterwards.
        Robolectric.buildActivity(multiplayer.class).setup();
        Play2 p1 = multiplayer.game, p2 = multiplayer.game2;
        Play2_1screen one = multiplayer.game12;
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            p1.done = p2.done = one.done = true;
            // surfaceCreated before any size must not start frames.
            p1.surfaceCreated(p1.getHolder());
            p2.surfaceCreated(p2.getHolder());
            one.surfaceCreated(one.getHolder());
            assertTrue("no frame before the surfaces have a size", p1.done && p2.done && one.done);

            p1.surfaceChanged(p1.getHolder(), 0, 1080, 960);
            p2.surfaceChanged(p2.getHolder(), 0, 1080, 960);
            one.surfaceChanged(one.getHolder(), 0, 1080, 1920);
            // After each view has a size, surfaceCreated again must start its frames; the 100 ms
            // pause lets render threads run before the collected crashes are checked.
            p1.surfaceCreated(p1.getHolder());
            p2.surfaceCreated(p2.getHolder());
            one.surfaceCreated(one.getHolder());
            assertFalse(p1.done || p2.done || one.done);
            Thread.sleep(100);
        } finally {
            // All three render threads are stopped so none outlives the test.
            p1.stopAnimation();
            p2.stopAnimation();
            one.stopAnimation();
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertEquals("[]", crashes.toString());
    }
}
