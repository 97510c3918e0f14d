/*
 * Drives the main menu and the in-game menu by taps and keys and checks what they change: game
 * state, held cards, credits, the Sound value in the Highscore preferences, view intents for
 * outside links, finishing the activity, and what a relaunch with saved state reads back. Taps use
 * the 800 by 480 design positions, with menu rows at heights 120, 200, 280 and 360 and the in-game
 * menu opened at 78 by 50.
 */
package com.raltedor.fortunepoker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;

/** Jobs 10 to 16: the menus, sound, links, quit, keys and restore. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest extends GameHarness {
    private static SharedPreferences preferences() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Highscore", Context.MODE_PRIVATE);
    }

    /**
     * Takes the next activity the game started, so each call consumes one intent; if none was
     * started the null intent makes the test fail.
     */
    private void assertStarted(String uri) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(uri, intent.getDataString());
    }

    @Test
    public void inGameMenuContinuesRestartsAndCashesOut() {
        launch(null);
        newGame();
        drawButton(HOLD);
        tapCard(2);

        tap(78, 50);
        assertEquals(GAME_MENU, state());
        tap(400, 120);
        // Continue returns to the hand with the hold on card 2 still set.
        assertEquals(HOLD, state());
        assertTrue(thread.cardHold[2]);

        tap(78, 50);
        tap(400, 280);
        assertEquals(RESULT, state());
        // Restart puts back the starting 100 credits, though the deal had taken 1, and clears the
        // win label.
        assertEquals(100, thread.credits);
        assertNull(thread.labelWin);

        tap(78, 50);
        // The last row leaves the game for the title.
        tap(400, 360);
        assertEquals(TITLE, state());
    }

    @Test
    public void soundSettingIsSavedReadAtTheNextStartAndSilencesTheGame() {
        launch(null);
        tap(400, 240);
        // Main menu row 200 toggles sound off and stores false under the key Sound at once.
        tap(400, 200);
        assertFalse(preferences().getBoolean("Sound", true));

        // A second launch must read the stored setting, so no select or flip sound plays through
        // the deal.
        launch(null);
        ShadowSoundPool sounds = shadowOf((SoundPool) read("soundPool"));
        newGame();
        drawButton(HOLD);
        assertFalse(sounds.wasResourcePlayed(R.raw.select) || sounds.wasResourcePlayed(R.raw.flip));

        tap(78, 50);
        // The same row in the game menu turns sound on again; continuing and drawing then plays
        // both sounds.
        tap(400, 200);
        assertTrue(preferences().getBoolean("Sound", false));
        tap(400, 120);
        drawButton(RESULT);
        assertTrue(sounds.wasResourcePlayed(R.raw.select) && sounds.wasResourcePlayed(R.raw.flip));
    }

    @Test
    public void otherGamesOpensTheStoreSearch() {
        launch(null);
        tap(400, 240);
        tap(400, 280);
        assertStarted("market://search?q=pub:Example+Games");
    }

    @Test
    public void socialSpritesOpenTheirSites() {
        launch(null);
        // The corner sprites work on the title and on the main menu, and opening a link leaves the
        // state where it was.
        tap(10, 470);
        assertStarted("https://www.facebook.com");
        tap(400, 240);
        tap(790, 470);
        assertStarted("https://twitter.com");
        assertEquals(MAIN_MENU, state());
    }

    @Test
    public void quitFinishesTheActivity() {
        launch(null);
        tap(400, 240);
        tap(400, 360);
        // Only isFinishing is checked; the harness never stops a finishing activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void keysOpenAndLeaveMenusWithoutLosingTheHand() {
        launch(null);
        // Enter on the title opens the main menu and Back returns to the title.
        key(KeyEvent.KEYCODE_ENTER);
        assertEquals(MAIN_MENU, state());
        key(KeyEvent.KEYCODE_BACK);
        assertEquals(TITLE, state());

        newGame();
        drawButton(HOLD);
        tapCard(3);
        // In the hand, Enter and the volume key change nothing, and the volume key is not
        // consumed, so the system can still handle it.
        key(KeyEvent.KEYCODE_ENTER);
        assertFalse(view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertEquals(HOLD, state());
        // Back toggles between the hand and the game menu, keeping only the hold on card 3.
        key(KeyEvent.KEYCODE_BACK);
        assertEquals(GAME_MENU, state());
        key(KeyEvent.KEYCODE_BACK);
        assertEquals(HOLD, state());
        assertArrayEquals(new boolean[] {false, false, false, true, false}, thread.cardHold);
        key(KeyEvent.KEYCODE_BACK);
        assertEquals(GAME_MENU, state());
        tap(400, 120);
        assertEquals(HOLD, state());
    }

    @Test
    public void restoreRebuildsTheThreadOnTheTitleWithSettingsAndHighScores() {
        // Stored before the launch so the restore path has a high score to load.
        preferences().edit().putString("nameeasy0", "Ann").putLong("scoreeasy0", 500).commit();
        // A non-null Bundle takes the restore path, which must still start a live thread on the
        // title.
        launch(new Bundle());
        assertTrue(thread.isAlive());
        assertEquals(TITLE, state());
        // With no Sound key stored, sound reads as on.
        assertEquals(true, read("mSound"));
        assertEquals("Ann", ((String[]) read("hiscorelisteasy_name"))[0]);
        // The easy list has ten slots; slots not stored read as 0.
        assertArrayEquals(new int[] {500, 0, 0, 0, 0, 0, 0, 0, 0, 0}, (int[]) read("hiscorelisteasy_score"));

        preferences().edit().putBoolean("Sound", false).commit();
        launch(new Bundle());
        assertEquals(false, read("mSound"));
    }
}
