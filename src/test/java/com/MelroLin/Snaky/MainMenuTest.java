/*
 * Robolectric tests that drive MainMenu the way a phone would. Each test builds the activity
 * afresh and gives the demo or the game view a surface through the menu's own SurfaceHolder
 * callbacks. It then feeds touches and runs frames by hand. MainMenu.game and MainMenu.endless are
 * statics, so they always point at the views of the activity built last. The last two tests watch
 * render threads, one through the PhoneSurfaceView shadow and one through a crash collector.
 */
package com.MelroLin.Snaky;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowMediaPlayer;

import phone.PhoneSurfaceView;

/** The main menu, the single-player game it hosts, and endless mode. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    MainMenu menu;
    /**
     * Off-screen canvas of the full 1080 by 1920 size, passed to play() so frames run without a
     * surface and their drawn text can be read back through ShadowCanvas.
     */
    final Canvas canvas = new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888));

    @Before
    public void launch() {
        // Each media source reports 100000 ms of media and no preparation delay, so
        // MediaPlayer.create succeeds and onResume can start the looping music.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100000, 0));
        // Volume 0 is saved before setup, so onStart reads it and setVolume applies it; the first
        // test checks it on the music, a game sound and a demo sound.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyData", Context.MODE_PRIVATE)
                .edit().putFloat("volume", 0).commit();
        // By MainMenu's rule for laststage, stages up to 5 open no instruction screen, so checks
        // of the next started activity see only what the test caused.
        MainMenu.laststage = 5;
        menu = Robolectric.buildActivity(MainMenu.class).setup().get();
    }

    /** The phone gives the view its surface: the menu's callback, which calls the view's. */
    void surfaceOfGame() {
        // The view is initiated before it gets a size. surfaceChanged then goes through the menu
        // rather than the view, so the menu's restart of a pending new game and its wait for old
        // render threads both run.
        MainMenu.game.initiate();
        menu.surfaceChanged(MainMenu.game.getHolder(), 0, 1080, 1920);
    }

    /**
     * The play click sets newGame, which the following surfaceChanged consumes by restarting the
     * game and clearing the flag.
     */
    void startGame() {
        menu.findViewById(R.id.play).performClick();
        surfaceOfGame();
    }

    /**
     * The event time matters to the GestureDetector: a second down that comes soon enough after
     * the last up counts as a double tap.
     */
    static void touch(View view, int action, float x, float y, long time) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, time, action, x, y, 0));
    }

    @Test
    public void menuPlaysTheDemoAndTheMusicAtTheSavedVolumeAndOpensBothGames() {
        menu.demo.initiate();
        // Going through the menu restarts the demo and then starts its animation, so done is false
        // afterwards.
        menu.surfaceChanged(menu.demo.getHolder(), 0, 1080, 1920);
        assertFalse(menu.demo.done);
        assertEquals(View.VISIBLE, menu.menu.getVisibility());
        assertTrue(menu.mysound.isPlaying() && menu.mysound.isLooping());
        assertEquals(0f, shadowOf(menu.mysound).getLeftVolume(), 0);
        assertEquals(0f, shadowOf(MainMenu.game.eatsfx1).getLeftVolume(), 0);
        assertEquals(0f, shadowOf(menu.demo.hit).getLeftVolume(), 0);

        // Starting a game stops the demo (done becomes true) and leaves the game running and not
        // over.
        startGame();
        assertEquals(View.GONE, menu.menu.getVisibility());
        assertTrue(menu.demo.done);
        assertFalse(MainMenu.game.done);
        assertFalse(MainMenu.game.gameOver);

        menu.findViewById(R.id.multi).performClick();
        assertEquals(multiplayer.class.getName(),
                shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void swipesTurnTheSnakeDoubleTapDashesHoldSlowsAndFramesMoveIt() {
        startGame();
        Play game = MainMenu.game;
        // The game starts heading along the vertical axis. A 200 px rightward swipe passes the 50
        // px threshold and so turns it right (status 2); the MOVE only clears click.
        touch(game, MotionEvent.ACTION_DOWN, 500, 1000, 0);
        assertTrue(game.isTouch && game.click);
        touch(game, MotionEvent.ACTION_MOVE, 600, 1000, 16);
        touch(game, MotionEvent.ACTION_UP, 700, 1000, 32);
        assertEquals(2, game.status);
        assertFalse(game.isTouch);
        int x = game.x;
        for (int i = 0; i < 10; i++) game.play(canvas);
        assertTrue(game.x > x);

        // Down and up at the same point travel 0 px, which is under the threshold, so the heading
        // stays 2.
        touch(game, MotionEvent.ACTION_DOWN, 700, 990, 100);
        touch(game, MotionEvent.ACTION_UP, 700, 990, 150);
        assertEquals("a swipe along the axis does not turn", 2, game.status);
        // This down comes 60 ms after the up at 150, which falls in the double-tap window, so
        // onDoubleTap fires and the listener sets doubletap.
        touch(game, MotionEvent.ACTION_DOWN, 700, 990, 210);
        assertTrue(game.doubletap);
        x = game.x;
        game.play(canvas);
        assertTrue("the dash moves every frame", game.x > x);
        touch(game, MotionEvent.ACTION_UP, 700, 990, 260);
        assertFalse(game.doubletap);

        // The down at 1000 comes 740 ms after the last up, which is too late for a double tap.
        // isTouch stays true for the 40 held frames, and the distance covered is then compared
        // with 40 free frames.
        touch(game, MotionEvent.ACTION_DOWN, 300, 300, 1000);
        x = game.x;
        for (int i = 0; i < 40; i++) game.play(canvas);
        int held = game.x - x;
        touch(game, MotionEvent.ACTION_UP, 300, 300, 2000);
        x = game.x;
        for (int i = 0; i < 40; i++) game.play(canvas);
        assertTrue("holding slows the snake", held < game.x - x);
    }

    @Test
    public void endlessModeHasNoHeartsAndNeverEndsByThem() {
        // Endless is checked before play, so the game starts in that mode; with life forced to 0,
        // 40 frames must neither end it nor open any screen.
        MainMenu.endless.setChecked(true);
        startGame();
        Play game = MainMenu.game;
        game.life = 0;
        for (int i = 0; i < 40; i++) game.play(canvas);
        assertFalse(game.gameOver);
        assertFalse(game.done);
        assertNull(shadowOf(menu).getNextStartedActivity());
        ShadowCanvas drawn = shadowOf(canvas);
        boolean infinity = false;
        // Every text the game drew is scanned: "INFINITY" must appear and no text may start with
        // "LEVEL".
        for (int i = 0; i < drawn.getTextHistoryCount(); i++) {
            String text = drawn.getDrawnTextEvent(i).text;
            infinity |= text.equals("INFINITY");
            assertFalse(text.startsWith("LEVEL"));
        }
        assertTrue(infinity);
        assertFalse(MainMenu.mInterstitialAd.isLoaded());
    }

    /**
     * The render thread that the surface's own callbacks start is already waiting for its first
     * frame when the menu starts a new game after a game over: that frame draws the new game, and
     * the game then draws from one thread.
     */
    @Test
    @Config(shadows = PhoneSurfaceView.class)
    public void aNewGameDrawsFromOneRenderThread() throws Exception {
        PhoneSurfaceView.Display display = ((PhoneSurfaceView) Shadow.extract(MainMenu.game)).display;
        // A second callback on the display sleeps 200 ms in surfaceCreated, so creating the
        // surface takes at least that long.
        display.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });
        // The last game ended, and the play click sets newGame, so this surface's surfaceChanged
        // must restart it.
        MainMenu.game.gameOver = true;
        MainMenu.game.deathCounter = 20;
        menu.findViewById(R.id.play).performClick();
        display.show(true, 1080, 1920);
        // Each round advances the display, runs 16 ms on the main looper so the menu's delayed
        // thread check can run, and gives real threads 20 ms.
        for (int i = 0; i < 10; i++) {
            display.tick();
            display.settle(3000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            Thread.sleep(20);
        }
        assertFalse(MainMenu.game.done);
        // The display recorded exactly one render thread for the game.
        assertEquals(1, display.threads.size());
        assertNull(shadowOf(menu).getNextStartedActivity());
        // The surface is taken away and one more tick runs, so the test ends with no surface
        // shown.
        display.show(false, 1080, 1920);
        display.tick();
    }

    /**
     * The demo and the game draw only once their surface has a size, and a surface that gives no
     * canvas, as one going away does, costs frames but no crash.
     */
    @Test
    public void framesWaitForTheSurfacesSizeAndItsCanvas() throws Exception {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        // Exceptions on any thread, render threads included, are collected here instead of being
        // lost; the previous handler comes back in finally.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            menu.demo.done = MainMenu.game.done = true;
            // surfaceCreated alone gives no size, so neither view may have started drawing.
            menu.surfaceCreated(menu.demo.getHolder());
            menu.surfaceCreated(MainMenu.game.getHolder());
            assertTrue("no frame before the demo has a size", menu.demo.done);
            assertTrue("no frame before the game has a size", MainMenu.game.done);

            menu.surfaceChanged(menu.demo.getHolder(), 0, 1080, 1920);
            assertFalse(menu.demo.done);
            // The pauses let render threads draw, or fail to get a canvas, before the collected
            // crashes are checked to be none.
            Thread.sleep(100);
            startGame();
            assertFalse(MainMenu.game.done);
            Thread.sleep(100);
        } finally {
            MainMenu.game.stopAnimation();
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertEquals("[]", crashes.toString());
    }
}
