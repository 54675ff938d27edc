/*
 * Runs the two-screens game, in which each player has a separate Play2 view and the two affect
 * each other through the multiplayer activity, and checks the cross-player rules frame by frame on
 * an offscreen bitmap. setUp takes both views from multiplayer's static fields and marks the
 * second as player 2. It prepares each view at 1080 by 960, with moving eggs and special items out
 * of the way and a five-point snake, then zeroes the static tallies. Tests drive one view at a
 * time through play and read the effects on the other. results, shared with the one-screen test,
 * counts the results screens the activity has opened.
 */
package com.MelroLin.Snaky;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Two-screens mode: one Play2 view per player, reaching each other through multiplayer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class Play2RulesTest {

    private multiplayer m;
    private Play2 p1, p2;
    private Bitmap bmp;

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100000, 0));
        m = Robolectric.buildActivity(multiplayer.class).setup().get();
        multiplayer.adaptiveSize = 1;
        multiplayer.sizeAdjustment = 0;
        multiplayer.round = multiplayer.P1wins = multiplayer.P1losses = multiplayer.P1ties = 0;
        multiplayer.P2wins = multiplayer.P2losses = multiplayer.P2ties = 0;
        p1 = multiplayer.game;
        p2 = multiplayer.game2;
        p2.player2 = true;
        for (Play2 p : new Play2[] {p1, p2}) {
            p.initiate();
            p.surfaceChanged(p.getHolder(), 0, 1080, 960);
            p.restart();
            p.movingEgg.spStepX = p.movingEgg.spStepY = p.movingGegg.spStepX = p.movingGegg.spStepY = 0;
            p.movingEgg.spX = p.movingEgg.spY = p.movingGegg.spX = p.movingGegg.spY = -1000;
            p.snowflake.show = p.thief.show = false;
            p.rectItem = new Rect();
            p.rectItem2 = new Rect();
            snake(p, 5);
        }
        bmp = Bitmap.createBitmap(1080, 960, Bitmap.Config.ARGB_8888);
        // Empties the queue of intents started during setup, so each test's results counts begin
        // at zero.
        results(m);
    }

    @Test
    public void aNewRoundBeginsAtStageOne() {
        p1.score = 450;
        p1.updateStage();
        assertEquals(3, p1.stage);
        p1.restart();
        assertEquals(1, p1.stage);
    }

    /** n points heading up, head at (700, 500). */
    private void snake(Play2 p, int n) {
        p.Snake.clear();
        // Added tail first, so the head is last: with n 5 the y values run 580, 560, 540, 520,
        // 500, and Snake.get(4) is the head.
        for (int i = n - 1; i >= 0; i--) p.Snake.add(p.new Pt(700, 500 + 20 * i));
        p.x = 700;
        p.y = 500;
        p.status = 1;
    }

    private static String pt(Play2.Pt p) {
        return p.dx + "," + p.dy;
    }

    private void frame(Play2 p) {
        p.drawCounter = 1;
        p.play(new Canvas(bmp));
    }

    private void eat(Play2 p, int slot, int kind) {
        // Centred on the current head with 25 pixels each way, so the item overlaps it on the
        // frame that follows.
        Rect r = new Rect(p.x - 25, p.y - 25, p.x + 25, p.y + 25);
        if (slot == 1) {
            p.AddItem = true;
            p.randItem = kind;
            p.rectItem = r;
        } else {
            p.AddItem2 = true;
            p.randItem2 = kind;
            p.rectItem2 = r;
        }
        frame(p);
    }

    /** How many round results the two-player screen opened since the last call. */
    static int results(multiplayer m) {
        int n = 0;
        // Pulls started intents until none are left and counts only those aimed at
        // multiplayersresults; the queue is drained either way, so a second call with nothing new
        // started returns 0.
        for (Intent i; (i = shadowOf(m).getNextStartedActivity()) != null; ) {
            if (i.getComponent().getClassName().equals(multiplayersresults.class.getName())) n++;
        }
        return n;
    }

    @Test
    public void shakeAndShrinkEatenByOnePlayerHitTheOther() {
        for (int slot = 1; slot <= 2; slot++) {
            for (int who = 0; who < 2; who++) {
                Play2 me = who == 0 ? p1 : p2, other = who == 0 ? p2 : p1;
                String at = "slot " + slot + " player " + (who + 1);
                // Kind 8 here only shakes the opponent: the eater's own flag stays false and its
                // score goes from 0 to 10.
                me.shakeboolean = other.shakeboolean = false;
                me.score = 0;
                me.snakeLength = 5;
                eat(me, slot, 8);
                assertTrue(at, other.shakeboolean);
                assertFalse(at, me.shakeboolean);
                assertEquals(at, 10, me.score);

                // The opponent gets an eight-point snake of length 10; kind 9 then cuts it to
                // length 7 and five points and marks it as hit, while the eater keeps length 5 and
                // rises from 10 to 15.
                snake(other, 8);
                other.snakeLength = 10;
                other.justhit = false;
                eat(me, slot, 9);
                assertEquals(at, 7, other.snakeLength);
                assertEquals(at, 5, other.Snake.size());
                assertTrue(at, other.justhit);
                assertEquals(at, 5, me.snakeLength);
                assertEquals(at, 15, me.score);
            }
        }
    }

    @Test
    public void thiefTakesFiftyPointsFromTheOtherPlayer() {
        for (int who = 0; who < 2; who++) {
            Play2 me = who == 0 ? p1 : p2, other = who == 0 ? p2 : p1;
            me.stage = 2;
            me.score = me.tranScore = other.score = other.tranScore = 300;
            other.justhit = me.smallshake = false;
            me.thief.show = true;
            // The thief sits 20 up and left of the head at (700, 500) with step 10, so one frame
            // catches it: 300 and 300 become 350 and 250, the opponent's body turns white and
            // black, and the eater gets a small shake.
            me.thief.spX = 680;
            me.thief.spY = 480;
            me.thief.spStepX = me.thief.spStepY = 10;
            frame(me);
            assertEquals(350, me.score);
            assertEquals(250, other.score);
            assertTrue(other.justhit);
            assertEquals(Color.WHITE, other.evenBody.getColor());
            assertEquals(Color.BLACK, other.oddBody.getColor());
            assertTrue(me.smallshake);
            assertFalse(me.thief.show);
        }
    }

    @Test
    public void snowflakeFreezesTheOtherPlayerForTwoHundredFrames() {
        for (int who = 0; who < 2; who++) {
            Play2 me = who == 0 ? p1 : p2, other = who == 0 ? p2 : p1;
            snake(me, 5);
            me.speed = 5;
            me.score = 0;
            me.snowflake.show = true;
            me.snowflake.spX = 680;
            me.snowflake.spY = 470;
            me.snowflake.spStepX = me.snowflake.spStepY = 10;
            frame(me);
            assertTrue(other.freeze.start);
            assertFalse(me.freeze.start);
            assertEquals(30, me.score);
            assertFalse(me.snowflake.show);

            // The frozen player's own 200 frames run after the catch on the other view; through
            // them its asked right turn is not taken and its head stays at (700, 500), and the
            // next frame steps it up 20.
            snake(other, 5);
            other.speed = 1;
            other.updateStatus(2);
            for (int f = 0; f < 200; f++) frame(other);
            assertFalse(other.freeze.start);
            assertEquals(1, other.status);
            assertEquals("700,500", pt(other.Snake.get(4)));
            frame(other);
            assertEquals("700,480", pt(other.Snake.get(4)));
        }
    }

    @Test
    public void roundWonEarlyOpensOneResultsScreenAndTalliesOnce() {
        for (int who = 0; who < 2; who++) {
            Play2 me = who == 0 ? p1 : p2, other = who == 0 ? p2 : p1;
            multiplayer.round = multiplayer.P1wins = multiplayer.P2wins = 0;
            multiplayer.P1losses = multiplayer.P2losses = 0;
            other.gameOver = true;
            other.score = other.tranScore = 10;
            me.gameOver = false;
            me.score = me.tranScore = 10;
            me.startAnimation();
            frame(me);
            assertEquals("a level score is no early win", 0, results(m));
            assertFalse(me.done);

            // Raised from a tie at 10 to 20 against the finished opponent's 10; two frames later
            // this view is done, and one results screen opens with one round, a win for me and a
            // loss for other.
            me.score = me.tranScore = 20;
            frame(me);
            frame(me);
            assertTrue(me.done);
            assertEquals(1, results(m));
            assertEquals(1, multiplayer.round);
            assertEquals(1, who == 0 ? multiplayer.P1wins : multiplayer.P2wins);
            assertEquals(1, who == 0 ? multiplayer.P2losses : multiplayer.P1losses);
        }
    }

    @Test
    public void lastPlayerOutWhileLeadingEndsTheRoundOnce() {
        for (int who = 0; who < 2; who++) {
            Play2 me = who == 0 ? p1 : p2, other = who == 0 ? p2 : p1;
            multiplayer.round = multiplayer.P1wins = multiplayer.P2wins = 0;
            other.gameOver = true;
            other.score = other.tranScore = 10;
            me.gameOver = false;
            // With no lives left and ahead 20 to 10 of an opponent who is already out, one frame
            // ends this player's game and closes the round with a single results screen.
            me.life = 0;
            me.score = me.tranScore = 20;
            me.startAnimation();
            frame(me);
            assertTrue(me.gameOver);
            assertTrue(me.done);
            assertEquals(1, results(m));
            assertEquals(1, multiplayer.round);
            assertEquals(1, who == 0 ? multiplayer.P1wins : multiplayer.P2wins);
        }
    }

    @Test
    public void firstPlayerOutStartsTheOthersCountdownWhoseEndClosesTheRound() {
        p1.startAnimation();
        p2.startAnimation();
        p1.score = p1.tranScore = 20;
        p2.score = p2.tranScore = 10;
        // p1 goes out ahead 20 to 10: its view is done at once and p2 learns its opponent
        // finished, but no results screen opens yet.
        p1.life = 0;
        frame(p1);
        assertTrue(p1.gameOver);
        assertTrue(p1.done);
        assertTrue(p2.opponentFinish);
        assertEquals(0, results(m));

        // With finishcounter at 999, p2's next frame ends its game; the results screen and the
        // tally come only on the frame after that.
        p2.finishcounter = 999;
        frame(p2);
        assertTrue(p2.gameOver);
        assertEquals(0, results(m));
        frame(p2);
        assertTrue(p2.done);
        assertEquals(1, results(m));
        assertEquals(1, multiplayer.P1wins);
        assertEquals(1, multiplayer.P2losses);
        assertEquals(1, multiplayer.round);
    }

    @Test
    public void ghostFromStageFourGivesGhostMoodOnTheEatersOwnBar() {
        p1.score = 700;
        p1.updateStage();
        p1.ghost.show = true;
        p1.ghost.spStepX = p1.ghost.spStepY = 0;
        // Zero step, one icon width up and left of the head; catching it switches on ghost mood
        // and raises 700 to 730, while p2's round is not marked finished.
        p1.ghost.spX = p1.x - p1.iconwidth;
        p1.ghost.spY = p1.y - p1.iconwidth;
        frame(p1);
        assertTrue(p1.ghostmood);
        assertEquals(730, p1.score);
        assertEquals(View.VISIBLE, multiplayer.P1progress.getVisibility());
        assertFalse("the other player's round goes on", p2.opponentFinish);
        assertEquals(View.INVISIBLE, multiplayer.P1twoscreenstimer.getVisibility());
    }

    @Test
    public void holdingTakesEveryOtherStep() {
        p1.speed = 4;
        // With touch held at speed 4, forty calls to play move the head only five 20-pixel steps,
        // from y 500 to 400; drawCounter is set once to 1001 and, unlike in frame, not reset
        // between calls.
        p1.isTouch = true;
        p1.isTouchcounter = 11;
        p1.drawCounter = 1001;
        for (int i = 0; i < 40; i++) p1.play(new Canvas(bmp));
        assertEquals("five steps in forty frames, not ten", 500 - 5 * 20, p1.y);
    }
}
