/*
 * Drives the one-screen two-player game frame by frame on an offscreen bitmap and checks the rules
 * that link the two snakes: items one snake takes that hurt the other, the stage reset, and how a
 * round ends and is tallied. setUp builds the multiplayer activity, takes its Play2_1screen view,
 * sizes it to 1080 by 1920 and calls newRound. newRound parks every moving item out of reach and
 * lays down two five-point snakes far apart. Each test then edits the view's fields directly, runs
 * frames through play and reads the fields back, counting results screens with
 * Play2RulesTest.results. The round tallies are static fields on multiplayer, so newRound zeroes
 * them.
 */
package com.MelroLin.Snaky;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/** One-screen mode: both snakes on the one Play2_1screen view. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class Play2OneScreenRulesTest {

    private multiplayer m;
    private Play2_1screen g;
    private Bitmap bmp;

    @Before
    public void setUp() {
        // Gives every MediaPlayer data source a media info entry (duration 100000, no preparation
        // delay), so the shadow player accepts the sounds the game loads during setup and play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100000, 0));
        m = Robolectric.buildActivity(multiplayer.class).setup().get();
        // Set after the activity is built but before initiate and surfaceChanged, so those two
        // calls run with these values.
        multiplayer.adaptiveSize = 1;
        multiplayer.sizeAdjustment = 0;
        g = multiplayer.game12;
        g.initiate();
        g.surfaceChanged(g.getHolder(), 0, 1080, 1920);
        bmp = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        newRound();
    }

    @Test
    public void aNewRoundBeginsAtStageOneForBoth() {
        g.score = 450;
        g.score2 = 250;
        g.updateStage();
        g.updateStage2();
        assertEquals(3, g.stage);
        assertEquals(2, g.stage2);
        g.restart();
        assertEquals(1, g.stage);
        assertEquals(1, g.stage2);
    }

    /** Player 1 heads up to (300, 1500), player 2 down to (800, 400), nothing else in reach. */
    private void newRound() {
        // The tallies are static and outlive a test or a loop pass, so each new round starts them
        // at zero.
        multiplayer.round = multiplayer.P1wins = multiplayer.P1losses = multiplayer.P1ties = 0;
        multiplayer.P2wins = multiplayer.P2losses = multiplayer.P2ties = 0;
        g.restart();
        g.movingEgg.spStepX = g.movingEgg.spStepY = 0;
        g.movingEgg.spX = g.movingEgg.spY = -1000;
        g.movingGegg.spStepX = g.movingGegg.spStepY = 0;
        g.movingGegg.spX = g.movingGegg.spY = -1000;
        g.ghost.show = g.thief.show = g.snowflake.show = false;
        g.rectItem = new Rect();
        g.rectItem2 = new Rect();
        g.justhit = g.justhit2 = false;
        snake(1, 300, 1500, 1, 5);
        snake(2, 800, 400, 3, 5);
        // Drains the intents started so far, so later results counts see only this round.
        Play2RulesTest.results(m);
    }

    private void snake(int who, int hx, int hy, int st, int n) {
        int dx = st == 2 ? 20 : st == 4 ? -20 : 0, dy = st == 3 ? 20 : st == 1 ? -20 : 0;
        List<Play2_1screen.Pt> s = who == 1 ? g.Snake : g.Snake2;
        s.clear();
        // Points are added tail first, so the head is the last element. For example, heading 1
        // from (300, 1500) with n 5 gives y 1580, 1560, 1540, 1520 and 1500, and get(4) is the
        // head.
        for (int i = n - 1; i >= 0; i--) s.add(g.new Pt(hx - dx * i, hy - dy * i));
        if (who == 1) {
            g.x = hx;
            g.y = hy;
            g.status = st;
        } else {
            g.x2 = hx;
            g.y2 = hy;
            g.status2 = st;
        }
    }

    private static String pt(Play2_1screen.Pt p) {
        return p.dx + "," + p.dy;
    }

    private void frame() {
        // drawCounter is put back to 1 before every call; at speed 1 a snake still steps on such a
        // frame, as the snowflake test shows.
        g.drawCounter = 1;
        g.play(new Canvas(bmp));
    }

    private void eat(int slot, int kind, int hx, int hy) {
        // A 50 by 50 rectangle centred on the given head, so the item overlaps it on the frame
        // that follows.
        Rect r = new Rect(hx - 25, hy - 25, hx + 25, hy + 25);
        if (slot == 1) {
            g.AddItem = true;
            g.randItem = kind;
            g.rectItem = r;
        } else {
            g.AddItem2 = true;
            g.randItem2 = kind;
            g.rectItem2 = r;
        }
        frame();
    }

    /**
     * Shows a special item with a fresh counter and step 10; the tests put it just up and left of
     * a head, so the next frame brings the two together.
     */
    private void place(Play2_1screen.spItem s, int x, int y) {
        s.show = true;
        s.counter = 0;
        s.spX = x;
        s.spY = y;
        s.spStepX = s.spStepY = 10;
    }

    @Test
    public void shrinkEatenByEitherSnakeCutsTheOther() {
        for (int slot = 1; slot <= 2; slot++) {
            for (int who = 1; who <= 2; who++) {
                String at = "slot " + slot + " player " + who;
                snake(1, 300, 1500, 1, 8);
                snake(2, 800, 400, 3, 8);
                g.snakeLength = g.snakeLength2 = 10;
                g.justhit = g.justhit2 = false;
                g.score = g.score2 = 0;
                // Kind 8 cuts the other snake from length 10 to 5 and from 8 points to 3, and
                // marks it as hit; the eater gains 5 points and keeps its own length.
                eat(slot, 8, who == 1 ? 300 : 800, who == 1 ? 1500 : 400);
                assertEquals(at, who == 1 ? 10 : 5, g.snakeLength);
                assertEquals(at, who == 1 ? 5 : 10, g.snakeLength2);
                assertEquals(at, who == 1 ? 8 : 3, g.Snake.size());
                assertEquals(at, who == 1 ? 3 : 8, g.Snake2.size());
                assertEquals(at, who == 2, g.justhit);
                assertEquals(at, who == 1, g.justhit2);
                assertEquals(at, who == 1 ? 5 : 0, g.score);
                assertEquals(at, who == 1 ? 0 : 5, g.score2);
            }
        }
    }

    @Test
    public void thiefTakesFiftyPointsFromTheOtherSnake() {
        // Player 1's head is at (300, 1500), so a thief at (280, 1480) reaches it: scores of 300
        // and 300 become 350 and 250, only player 2 is marked as hit, and the thief is hidden.
        g.score = g.score2 = 300;
        place(g.thief, 280, 1480);
        frame();
        assertEquals(350, g.score);
        assertEquals(250, g.score2);
        assertTrue(g.justhit2);
        assertFalse(g.justhit);
        assertFalse(g.thief.show);

        g.justhit2 = false;
        place(g.thief, 780, 380);
        frame();
        assertEquals(300, g.score);
        assertEquals(300, g.score2);
        assertTrue(g.justhit);
        assertFalse(g.justhit2);
    }

    @Test
    public void snowflakeFreezesTheOtherSnakeForTwoHundredFrames() {
        place(g.snowflake, 280, 1470);
        frame();
        assertTrue(g.freeze2.start);
        assertFalse(g.freeze.start);
        assertEquals(30, g.score);
        assertFalse(g.snowflake.show);
        // A right turn is asked of the frozen snake at speed 1; the catch frame plus these 199
        // frames make 200, after which the turn has not been taken and the head has not moved.
        g.speed2 = 1;
        g.updateStatus2(2);
        for (int f = 1; f < 200; f++) frame();
        assertFalse("frozen for 200 frames counting the catch", g.freeze2.start);
        assertEquals(3, g.status2);
        assertEquals("800,400", pt(g.Snake2.get(4)));
        frame();
        assertEquals("800,420", pt(g.Snake2.get(4)));

        // Roles swapped: player 2 catches a snowflake near its reset head at (800, 400), so player
        // 1 freezes and neither its asked turn nor its step happens on the next frame.
        snake(2, 800, 400, 3, 5);
        g.speed2 = 5;
        place(g.snowflake, 780, 370);
        frame();
        assertTrue(g.freeze.start);
        assertEquals(30, g.score2);
        g.speed = 1;
        g.updateStatus(2);
        frame();
        assertEquals(1, g.status);
        assertEquals("300,1500", pt(g.Snake.get(4)));
    }

    @Test
    public void gunArmsItsEaterWhoseShotCostsTheOtherSnakeAHeart() {
        eat(1, 9, 300, 1500);
        assertTrue(g.armed1);
        assertFalse(g.armed2);
        assertSame(g.resizedshadesarmed, g.resizedshades);
        assertEquals(5, g.score);
        // Player 2 now lies across the column that player 1 heads up along at x 300, so the shot
        // fired on click costs it a heart: life2 goes to 2 while player 1 keeps 3.
        snake(2, 340, 800, 2, 5);
        g.click = true;
        frame();
        assertTrue(g.bullet1.show);
        assertEquals(2, g.life2);
        assertTrue(g.justhit2);
        assertEquals(3, g.life);
        // With armed1counter at 199, one more frame ends the gun and brings back the original
        // shades image.
        g.armed1counter = 199;
        frame();
        assertFalse("the gun lasts 200 frames", g.armed1);
        assertSame(g.resizedshadesOrginal, g.resizedshades);

        snake(1, 840, 1000, 2, 5);
        snake(2, 800, 400, 3, 5);
        eat(2, 9, 800, 400);
        assertTrue(g.armed2);
        assertSame(g.resizedshadesarmed, g.resizedshades2);
        g.justhit = false;
        g.click2 = true;
        frame();
        assertEquals(2, g.life);
        assertTrue(g.justhit);
    }

    @Test
    public void roundWonEarlyOpensOneResultsScreenAndTalliesOnce() {
        for (int who = 1; who <= 2; who++) {
            newRound();
            g.startAnimation();
            g.gameOver = who == 2;
            g.gameOver2 = who == 1;
            g.score = g.tranScore = g.score2 = g.tranScore2 = 10;
            frame();
            assertEquals("a level score is no early win", 0, Play2RulesTest.results(m));
            assertFalse(g.done);
            // Raising this player to 20 puts them ahead of 10; two frames later the round is done,
            // with one results screen, one round, one win and one loss.
            if (who == 1) g.score = g.tranScore = 20;
            else g.score2 = g.tranScore2 = 20;
            frame();
            frame();
            assertTrue(g.done);
            assertEquals(1, Play2RulesTest.results(m));
            assertEquals(1, multiplayer.round);
            assertEquals(1, who == 1 ? multiplayer.P1wins : multiplayer.P2wins);
            assertEquals(1, who == 1 ? multiplayer.P2losses : multiplayer.P1losses);
        }
    }

    @Test
    public void bothSnakesOutEndTheRoundOnce() {
        g.startAnimation();
        g.life = g.life2 = 0;
        g.score = g.tranScore = 20;
        g.score2 = g.tranScore2 = 10;
        frame();
        assertTrue(g.done);
        assertEquals(1, Play2RulesTest.results(m));
        assertEquals(1, multiplayer.P1wins);
        assertEquals(1, multiplayer.round);
    }

    @Test
    public void firstSnakeOutStartsACountdownWhoseEndClosesTheRound() {
        g.startAnimation();
        g.score = g.tranScore = g.score2 = g.tranScore2 = 10;
        g.life = 0;
        frame();
        assertTrue(g.gameOver);
        assertFalse(g.gameOver2);
        assertFalse(g.done);
        assertEquals(0, Play2RulesTest.results(m));
        // With finaltiemcounter at 999 the next frame ends player 2's countdown too, closes the
        // round and counts a tie for each player.
        g.finaltiemcounter = 999;
        frame();
        assertTrue(g.gameOver2);
        assertTrue(g.done);
        assertEquals(1, Play2RulesTest.results(m));
        assertEquals(1, multiplayer.P1ties);
        assertEquals(1, multiplayer.P2ties);
        assertEquals(1, multiplayer.round);
    }
}
