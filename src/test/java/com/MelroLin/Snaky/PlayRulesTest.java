/*
 * Checks the single-player rules by setting fields on the Play view held by MainMenu and running
 * frames of play into an offscreen bitmap. setUp builds MainMenu with laststage 10 and endless
 * unchecked, sizes the view to 1080 by 1920, restarts it, parks both moving eggs off-screen,
 * empties both item slots and lays a ten-point snake heading up from (700, 1000). Helpers build
 * straight snakes, run single frames and feed an item to the head in either slot. The tests cover
 * items and eggs, stage thresholds, wall and self hits, tap targets, length loss and held touch.
 */
package com.MelroLin.Snaky;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Single-player rules, driven frame by frame through Play.play on a bitmap canvas. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class PlayRulesTest {

    private Play g;
    private Bitmap bmp;

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100000, 0));
        // Set before the activity is built, so its setup sees ten as the last stage.
        MainMenu.laststage = 10;
        Robolectric.buildActivity(MainMenu.class).setup();
        MainMenu.adaptiveSize = 1;
        MainMenu.sizeAdjustment = 0;
        MainMenu.endless.setChecked(false);
        g = MainMenu.game;
        g.initiate();
        g.surfaceChanged(g.getHolder(), 0, 1080, 1920);
        g.restart();
        bmp = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        // Zero step at (-1000, -1000) keeps both moving eggs away from the snake unless a test
        // moves them.
        park(g.movingEgg, -1000, -1000, 0);
        park(g.movingGegg, -1000, -1000, 0);
        g.rectItem = new Rect();
        g.rectItem2 = new Rect();
        snake(700, 1000, 1, 10);
    }

    private void park(Play.spItem s, int x, int y, int step) {
        s.spX = x;
        s.spY = y;
        s.spStepX = s.spStepY = step;
    }

    /** A straight snake of n points whose head (hx, hy) heads in direction st. */
    private void snake(int hx, int hy, int st, int n) {
        int dx = st == 2 ? 20 : st == 4 ? -20 : 0, dy = st == 3 ? 20 : st == 1 ? -20 : 0;
        g.Snake.clear();
        // For example, heading 1 from (700, 1000) with n 10 gives y values from 1180 down to 1000,
        // with the head last and the body trailing below it.
        for (int i = n - 1; i >= 0; i--) g.Snake.add(g.new Pt(hx - dx * i, hy - dy * i));
        g.x = hx;
        g.y = hy;
        g.status = st;
    }

    /** One frame on which the snake does not step (drawCounter 1 is no multiple of any period). */
    private static String pt(Play.Pt p) {
        return p.dx + "," + p.dy;
    }

    private void frame() {
        g.drawCounter = 1;
        g.play(new Canvas(bmp));
    }

    private void eat(int slot, int kind) {
        // Centred on the current head with 25 pixels each way, so the item overlaps it on this
        // frame.
        Rect r = new Rect(g.x - 25, g.y - 25, g.x + 25, g.y + 25);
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

    @Test
    public void eachItemChangesScoreLengthHeartsAndColoursInBothSlots() {
        // {randItem, points, length change}: apple, colour, good and bad mushroom, neon cat, 1UP
        int[][] items = {{2, 10, 3}, {0, 5, 1}, {3, 15, 5}, {4, -15, -5}, {6, 10, 3}, {7, 10, 2}};
        // Each item is tried in both slots from the same start: score 100, length 10, two hearts
        // and zeroed body colours. For example, kind 4 leaves 85 points, length 5, five snake
        // points and a hit mark.
        for (int slot = 1; slot <= 2; slot++) {
            for (int[] it : items) {
                String at = "slot " + slot + " item " + it[0];
                snake(700, 1000, 1, 10);
                g.totalScore = 100;
                g.snakeLength = 10;
                g.life = 2;
                g.justhit = false;
                // Zeroed so that kind 0 can be seen to set opaque colours and kind 6 its fixed
                // pair.
                g.oddBody.setColor(0);
                g.evenBody.setColor(0);
                eat(slot, it[0]);
                assertEquals(at, 100 + it[1], g.totalScore);
                assertEquals(at, 10 + it[2], g.snakeLength);
                assertEquals(at, it[0] == 7 ? 3 : 2, g.life);
                assertFalse(at, slot == 1 ? g.AddItem : g.AddItem2);
                if (it[0] == 0) {
                    assertEquals(at, 255, Color.alpha(g.oddBody.getColor()));
                    assertEquals(at, 255, Color.alpha(g.evenBody.getColor()));
                } else if (it[0] == 6) {
                    assertEquals(at, Color.argb(255, 104, 66, 255), g.oddBody.getColor());
                    assertEquals(at, Color.argb(255, 33, 219, 0), g.evenBody.getColor());
                } else if (it[0] == 4) {
                    assertEquals(at, 5, g.Snake.size());
                    assertTrue(at, g.justhit);
                }
            }
            g.life = 3;
            eat(slot, 7);
            assertEquals("1UP is capped at three hearts", 3, g.life);

            // Kind 1 takes every heart, with cause Ate Skull, and leaves the score at 100;
            // gameOver is cleared and secondChanceBoo set before the next slot runs.
            g.totalScore = 100;
            g.cause = "";
            eat(slot, 1);
            assertEquals(0, g.life);
            assertEquals("Ate Skull", g.cause);
            assertEquals(100, g.totalScore);
            g.gameOver = false;
            g.secondChanceBoo = true;
        }
    }

    @Test
    public void aBadMushroomsBlinkEndsInTheSnakesColours() {
        eat(1, 4);
        assertTrue(g.justhit);
        // A hundred frames after the hit the blink is over and the body is back to yellow even and
        // green odd segments.
        for (int i = 0; i < 100; i++) frame();
        assertFalse(g.justhit);
        assertEquals(Color.YELLOW, g.evenBody.getColor());
        assertEquals(Color.GREEN, g.oddBody.getColor());
    }

    @Test
    public void movingEggGivesFiftyAndGoldenEggGivesHundredFromStageTwo() {
        g.totalScore = g.tranScore = 100;
        g.snakeLength = 10;
        g.oddBody.setColor(0);
        // The egg starts 20 up and left of the head with step 10; one frame takes the score from
        // 100 to 150 and the length from 10 to 17, and sets an opaque odd colour.
        park(g.movingEgg, 680, 980, 10);
        frame();
        assertEquals(150, g.totalScore);
        assertEquals(17, g.snakeLength);
        assertEquals(255, Color.alpha(g.oddBody.getColor()));
        assertFalse(g.showItem);

        // Placed the same way, the golden egg does nothing at stage 1; once 600 points move the
        // game to stage 2, it takes the score from 600 to 700 and the length from 17 to 27.
        park(g.movingGegg, 670, 970, 10);
        frame();
        assertEquals("no golden egg on stage 1", 150, g.totalScore);

        g.totalScore = g.tranScore = 600;
        g.updateStage();
        park(g.movingGegg, 670, 970, 10);
        frame();
        assertEquals(700, g.totalScore);
        assertEquals(27, g.snakeLength);
        assertEquals(Color.BLACK, g.oddBody.getColor());
        assertEquals(Color.YELLOW, g.evenBody.getColor());
    }

    @Test
    public void stageBoundsSpeedsAndBackgrounds() {
        // {score, stage, speed, background}; a bound stays in its stage, one point more moves on
        int[][] steps = {{500, 1, 5, 1}, {501, 2, 3, 2}, {1500, 2, 3, 2}, {1501, 3, 2, 3},
                {2501, 4, 1, 4}, {3501, 5, 1, 5}, {4501, 6, 1, 5}, {10000, 10, 1, 5}, {0, 1, 4, 1},
                {4000, 5, 4, 5}};
        // Rows run in order on one game, so speed can depend on what came before: 0 after 10000
        // gives speed 4 where 500 at the start gave 5, and 4000 then keeps 4.
        for (int[] s : steps) {
            g.totalScore = s[0];
            g.updateStage();
            assertEquals("stage at " + s[0], s[1], g.stage);
            assertEquals("speed at " + s[0], s[2], g.speed);
            // The background is told apart by the text of the shadow bitmap's description, which
            // names the image it came from.
            assertTrue("background at " + s[0], shadowOf(g.resizedbackground).getDescription()
                    .contains("/backstage" + s[3] + " "));
        }
        // totalScore 501 with tranScore 1000 gives progress 212; one point past 10000 then changes
        // none of stage, speed, progress or background.
        g.totalScore = 501;
        g.tranScore = 1000;
        g.updateStage();
        int progress = g.progress;
        assertEquals(212, progress);
        Bitmap background = g.resizedbackground;
        g.totalScore = 10001;
        g.tranScore = 9000;
        g.updateStage();
        assertEquals(2, g.stage);
        assertEquals(3, g.speed);
        assertEquals(progress, g.progress);
        assertSame(background, g.resizedbackground);
        g.restart();
        assertEquals("a new game begins at stage 1", 1, g.stage);
    }

    @Test
    public void wallHitTurnsTowardTheWiderSideAndCostsAHeart() {
        // {head x, head y, heading, new heading}: top right, bottom left, right low, left high
        int[][] hits = {{700, 20, 1, 4}, {300, 1900, 3, 2}, {1060, 1500, 2, 1}, {20, 300, 4, 3}};
        // At (700, 20) heading up, the left side is 700 wide against 380 on the right, so the
        // snake turns left (4). At (1060, 1500) heading right there is more room above, so it
        // turns up (1).
        for (int[] h : hits) {
            snake(h[0], h[1], h[2], 5);
            g.life = 3;
            g.justhit = false;
            g.cause = "";
            frame();
            assertEquals(h[3], g.status);
            assertEquals(2, g.life);
            assertEquals("Hit Wall", g.cause);
        }
        snake(700, 20, 1, 5);
        g.life = 3;
        // With a hit already marked and ghost mood on, the turn still happens but no heart is
        // lost.
        g.justhit = g.ghostmood = true;
        frame();
        assertEquals(4, g.status);
        assertEquals("ghost after a hit keeps the heart", 3, g.life);
    }

    @Test
    public void selfHitTurnsTheSnakeRoundAndCostsAHeart() {
        int[][] pts = {{500, 700}, {520, 700}, {540, 700}, {540, 680}, {520, 680}, {520, 700}};
        // The last point, the head at (520, 700), lies on the second point while heading down, so
        // this frame sees a self hit.
        g.Snake.clear();
        for (int[] p : pts) g.Snake.add(g.new Pt(p[0], p[1]));
        g.x = 520;
        g.y = 700;
        g.status = 3;
        g.snakeLength = 6;
        g.justhit = false;
        frame();
        // After the hit the body is reversed: the old tail (500, 700) becomes the head at index 5
        // and (540, 700) stays at index 3. Heading 4 then carries the new head left to (480, 700)
        // on the frame with drawCounter 5.
        assertEquals(2, g.life);
        assertEquals("Hit Itself", g.cause);
        assertEquals(4, g.status);
        assertEquals("500,700", pt(g.Snake.get(5)));
        assertEquals("540,700", pt(g.Snake.get(3)));
        g.drawCounter = 5;
        g.play(new Canvas(bmp));
        assertEquals("480,700", pt(g.Snake.get(5)));
    }

    @Test
    public void untappedTargetCostsAHeartAndATappedOneDoesNot() {
        for (int tap = 0; tap < 2; tap++) {
            g.life = 3;
            g.showCircle = true;
            g.circleCounter = 0;
            g.vanish = false;
            g.rect = new Rect(100, 100, 300, 300);
            // Tap 1 touches (200, 200), inside the 100 to 300 target, and tap 0 touches (-100,
            // -100), outside it; frames run until the target goes, up to 200 of them.
            g.touchX = g.touchY = tap == 1 ? 200 : -100;
            for (int n = 0; g.showCircle && n < 200; n++) frame();
            assertFalse(g.showCircle);
            assertEquals("tapped " + tap, tap == 1 ? 3 : 2, g.life);
        }
    }

    @Test
    public void tooShortEndsTheGame() {
        // Length 3 still plays; at 2 the game ends with Too Short and no heart is taken.
        g.snakeLength = 3;
        frame();
        assertFalse(g.gameOver);
        g.snakeLength = 2;
        frame();
        assertTrue(g.gameOver);
        assertEquals("Too Short", g.cause);
        assertEquals(3, g.life);
    }

    @Test
    public void holdingTakesEveryOtherStep() {
        // With touch held at speed 4, forty calls to play move the head only five 20-pixel steps,
        // from y 1000 to 900; drawCounter is set once and not reset between calls.
        g.speed = 4;
        g.isTouch = true;
        g.isTouchcounter = 11;
        g.drawCounter = 1001;
        for (int i = 0; i < 40; i++) g.play(new Canvas(bmp));
        assertEquals("five steps in forty frames, not ten", 1000 - 5 * 20, g.y);
    }
}
