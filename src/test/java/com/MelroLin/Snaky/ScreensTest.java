/*
 * Builds MainMenu under Robolectric, clicks play to get its Play view, and runs that view frame by
 * frame on an off-screen 1080x1920 canvas to check which screen it opens and what that screen
 * shows. opened() takes the one activity the menu was asked to start and pauses the menu, and
 * closes() taps the screen's button and resumes the menu, so the tests call them in that order.
 */
package com.MelroLin.Snaky;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The score, second-chance and stage-instruction screens, opened by Play over the main menu. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    ActivityController<MainMenu> menu;
    Play game;
    final Canvas canvas = new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888));

    @Before
    public void startGame() {
        // Every media source gets a 100 s length, so the menu's and game's sounds can be prepared
        // under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100000, 0));
        // laststage is static and outlives each test, so it is set again before the menu is built.
        MainMenu.laststage = 5;
        menu = Robolectric.buildActivity(MainMenu.class).setup();
        menu.get().findViewById(R.id.play).performClick();
        // The click makes the menu create its Play view, which the test reads from the static
        // MainMenu.game.
        game = MainMenu.game;
        game.initiate();
        menu.get().surfaceChanged(game.getHolder(), 0, 1080, 1920);
    }

    void frames(int n) {
        // Each play call is one frame; the tests give 21 after a loss before they expect the score
        // screen.
        for (int i = 0; i < n; i++) game.play(canvas);
    }

    /** The screen the game opened, started over the menu, which pauses as on a phone. */
    <T extends Activity> ActivityController<T> opened(Class<T> type) {
        Intent intent = shadowOf(menu.get()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // This fails if the game asked for the screen twice, since a second start would still be
        // queued.
        assertNull(shadowOf(menu.get()).getNextStartedActivity());
        menu.pause();
        return Robolectric.buildActivity(type, intent).setup();
    }

    void closes(ActivityController<?> screen, int button) {
        screen.get().findViewById(button).performClick();
        assertTrue(screen.get().isFinishing());
        menu.resume();
    }

    static String text(ActivityController<?> screen, int id) {
        return ((TextView) screen.get().findViewById(id)).getText().toString();
    }

    @Test
    public void gameOverShowsTheScoreTimeAndCauseThenTheMenu() {
        game.totalScore = 40;
        // A snake of length 2 is what the score screen names Too Short.
        game.snakeLength = 2;
        frames(21);
        ActivityController<score> screen = opened(score.class);
        assertEquals("40", text(screen, R.id.scoreText));
        assertEquals(game.secondsFormated, text(screen, R.id.timeText));
        assertEquals("Too Short", text(screen, R.id.causeText));
        // After a game over, laststage is back at 1 from the 5 set in startGame.
        assertEquals(1, MainMenu.laststage);

        closes(screen, R.id.backToMenu);
        assertEquals(View.VISIBLE, menu.get().menu.getVisibility());
        assertEquals(View.GONE, game.getVisibility());
        assertEquals(View.VISIBLE, menu.get().demo.getVisibility());
    }

    @Test
    public void heartsRunningOutGiveOneSecondChanceThenEndTheGame() {
        // With no hearts, one frame ends the game, and the first end offers a second chance.
        game.life = 0;
        frames(1);
        assertTrue(game.done);
        ActivityController<secondChance> chance = opened(secondChance.class);
        closes(chance, R.id.goOn);
        assertEquals(1, game.life);
        assertFalse(game.done);
        // A second loss in the same game goes straight to the score screen.
        game.life = 0;
        frames(21);
        opened(score.class);
        // The score screen is left open, so the menu is resumed by hand before the restart.
        menu.resume();

        game.restart();
        game.life = 0;
        frames(1);
        chance = opened(secondChance.class);
        closes(chance, R.id.end);
        assertEquals(0, game.life);
        frames(21);
        opened(score.class);
    }

    @Test
    public void aNewStageShowsWhatItBringsOnceUpToStageFiveOutsideEndlessMode() {
        // With laststage at 1, a score of 501 reaches stage 2 as a new stage; its text is entry 1
        // of stage_instructions.
        MainMenu.laststage = 1;
        game.totalScore = 501;
        game.updateStage();
        ActivityController<instruction> screen = opened(instruction.class);
        assertEquals(screen.get().getResources().getStringArray(R.array.stage_instructions)[1],
                text(screen, R.id.instructionText));
        assertTrue(text(screen, R.id.instructionText).startsWith("STAGE 2"));
        closes(screen, R.id.instructionLayout);
        assertFalse(game.done);

        // Stage 6 is past five, so no instruction opens; nor does stage 3 once the static endless
        // box is checked.
        game.totalScore = 5000;
        game.updateStage();
        assertEquals(6, game.stage);
        assertNull(shadowOf(menu.get()).getNextStartedActivity());
        MainMenu.endless.setChecked(true);
        game.totalScore = 1501;
        game.updateStage();
        assertEquals(3, game.stage);
        assertNull(shadowOf(menu.get()).getNextStartedActivity());
    }
}
