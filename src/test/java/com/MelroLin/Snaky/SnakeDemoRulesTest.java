/*
 * Takes the demo snake from a freshly built MainMenu and checks its life, stage and turning rules
 * through single play calls on a 1080x1920 bitmap. setUp moves both moving eggs off-screen with
 * zero steps, hides the ghost and empties both item rects, so only what a test places can touch
 * the snake.
 */
package com.MelroLin.Snaky;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Where the menu's demo snake differs from Play. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class SnakeDemoRulesTest {

    private snakeDemo d;
    private Bitmap bmp;

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100000, 0));
        MainMenu.laststage = 10;
        d = Robolectric.buildActivity(MainMenu.class).setup().get().demo;
        d.initiate();
        d.surfaceChanged(d.getHolder(), 0, 1080, 1920);
        d.restart();
        bmp = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        d.movingEgg.spStepX = d.movingEgg.spStepY = d.movingGegg.spStepX = d.movingGegg.spStepY = 0;
        d.movingEgg.spX = d.movingEgg.spY = d.movingGegg.spX = d.movingGegg.spY = -1000;
        d.ghost.show = false;
        d.rectItem = new Rect();
        d.rectItem2 = new Rect();
        snake(700, 1000, 1);
        d.drawCounter = 1;
    }

    private void snake(int hx, int hy, int st) {
        // The five points are added tail first, so the head is the last one; for status 3 the body
        // runs at 20 px steps above the head, otherwise below it. Example: snake(700, 1910, 3)
        // puts the body at y 1830 to 1910.
        int dy = st == 3 ? 20 : -20;
        d.Snake.clear();
        for (int i = 4; i >= 0; i--) d.Snake.add(d.new Pt(hx, hy - dy * i));
        d.x = hx;
        d.y = hy;
        d.status = st;
    }

    private void frame() {
        d.play(new Canvas(bmp));
    }

    @Test
    public void heartsChangeOnlyWhileLifeIsAboveOne() {
        for (int life = 3; life >= 1; life--) {
            // At the bottom edge, each frame is a wall hit: status becomes 4, and lives go from 3
            // to 2 and from 2 to 1, then stay at 1.
            snake(700, 1910, 3);
            d.life = life;
            d.justhit = false;
            d.drawCounter = 1;
            frame();
            assertEquals("wall hit at " + life, 4, d.status);
            assertEquals("wall hit at " + life, Math.max(life - 1, 1), d.life);
        }
        for (int life = 1; life <= 2; life++) {
            snake(700, 1000, 1);
            d.life = life;
            d.AddItem = true;
            // Item 7 under the head raises 2 lives to 3 but leaves 1 at 1.
            d.randItem = 7;
            d.itemX = 700;
            d.itemY = 1000;
            d.drawCounter = 1;
            frame();
            assertEquals("1UP at " + life, life == 1 ? 1 : 3, d.life);
        }
    }

    @Test
    public void ownStageBounds() {
        // Each pair is a score and the stage the demo must report; the demo stays at stage 1 up to
        // 1000 and is at 2 from 1001.
        int[][] steps = {{501, 1}, {1000, 1}, {1001, 2}, {2500, 2}, {2501, 3}, {10001, 3}, {10000, 10}};
        for (int[] s : steps) {
            d.totalScore = s[0];
            d.updateStage();
            assertEquals("stage at " + s[0], s[1], d.stage);
        }
        d.restart();
        assertEquals(1, d.stage);
    }

    @Test
    public void turnsAtRandomOnlyOnTheHundredFrameTick() {
        d.speed = 1000;
        d.drawCounter = 101;
        d.status = 0;
        // play raises drawCounter by one per frame, as the message's minus one assumes; frames 101
        // to 199 keep status 0, and the frame at 200 must turn.
        while (d.drawCounter < 200) {
            frame();
            assertEquals("frame " + (d.drawCounter - 1), 0, d.status);
        }
        frame();
        assertNotEquals(0, d.status);
    }
}
