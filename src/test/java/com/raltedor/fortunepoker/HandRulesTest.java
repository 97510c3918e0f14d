/*
 * Checks the scoring of checkWin directly on the game thread, after a launch and a new game have
 * left it at the result state. Each case writes five cards as suit and rank pairs into the board,
 * sets the bet, scores once and reads the credits gained and the two labels. The score helper does
 * these steps, so each test only names the hand and its pay.
 */
package com.raltedor.fortunepoker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;

/** The rules that the pay rests on: a hand on the board, scored by checkWin. Ranks 1-13 are 2..A. */
@RunWith(RobolectricTestRunner.class)
public class HandRulesTest extends GameHarness {
    @Before
    public void start() {
        launch(null);
        newGame();
    }

    /** Scores the hand at the given bet from 100 credits and returns the credits won. */
    private long score(int bet, int... suitAndRank) {
        thread.betLine = bet;
        // Credits are reset to 100 on every call, so the difference after checkWin is the pay of
        // this hand alone, even when a test scores several hands in a row.
        thread.credits = 100;
        PlayTest.setCards(thread.cardBoard, suitAndRank);
        thread.checkWin();
        return thread.credits - 100;
    }

    @Test
    public void eachCategoryPaysItsLineAndOnlyTheHighest() {
        // Straight flush (also a flush and a straight) and full house (also three of a kind) come
        // before the categories they contain.
        Object[][] hands = {
            {"Royal Flush", 250, new int[] {1, 9, 1, 10, 1, 11, 1, 12, 1, 13}},
            {"Straight Flush", 40, new int[] {2, 4, 2, 5, 2, 6, 2, 7, 2, 8}},
            {"Four of a Kind", 20, new int[] {1, 5, 2, 5, 3, 5, 4, 5, 1, 2}},
            {"Full House", 9, new int[] {1, 3, 2, 3, 3, 3, 1, 7, 2, 7}},
            {"Flush", 6, new int[] {3, 1, 3, 4, 3, 7, 3, 9, 3, 12}},
            {"Straight", 4, new int[] {1, 5, 2, 6, 3, 7, 4, 8, 1, 9}},
            {"Three of a Kind", 3, new int[] {1, 8, 2, 8, 3, 8, 4, 2, 1, 11}},
            {"Two Pair", 2, new int[] {1, 4, 2, 4, 3, 10, 4, 10, 1, 1}},
            {"Jacks or Better", 1, new int[] {1, 10, 2, 10, 3, 2, 4, 5, 1, 7}},
        };
        // Rank 10 is a jack, so the last row is the lowest paying pair; ranks 9 to 13 in one suit
        // make ten through ace for the royal flush.
        for (Object[] hand : hands) {
            // At bet 1 the credits gained equal the pay line itself; the hand name is the failure
            // message.
            assertEquals((String) hand[0], (long) (Integer) hand[1], score(1, (int[]) hand[2]));
            assertEquals(hand[0], thread.labelWin);
            assertEquals("You win:" + hand[1], thread.labelText);
        }
    }

    @Test
    public void aceLowStraightCountsButNoWrapAroundOrLowPair() {
        // Ranks 13, 1, 2, 3, 4 are A, 2, 3, 4, 5, so the ace may start a straight.
        assertEquals(4, score(1, 1, 13, 2, 1, 3, 2, 4, 3, 1, 4));
        assertEquals("Straight", thread.labelWin);

        // Q, K, A, 2, 3: the ace cannot join both ends, so this pays nothing.
        assertEquals(0, score(1, 1, 11, 2, 12, 3, 13, 4, 1, 1, 2));
        assertEquals("No win!", thread.labelWin);

        // A pair of tens (rank 9) is below jacks and pays nothing, yet labelText still reads You
        // win:0.
        assertEquals(0, score(1, 1, 9, 2, 9, 3, 2, 4, 5, 1, 7));
        assertEquals("No win!", thread.labelWin);
        assertEquals("You win:0", thread.labelText);
    }

    @Test
    public void payScalesWithTheBetAndRoyalFlushAtBet5Pays4000() {
        // Full house pays 9 per credit bet, so bet 4 gives 36; the royal flush does not scale the
        // same way, as 5 times 250 would be 1250 rather than 4000.
        assertEquals(4 * 9, score(4, 1, 3, 2, 3, 3, 3, 1, 7, 2, 7));
        assertEquals(4000, score(5, 4, 9, 4, 10, 4, 11, 4, 12, 4, 13));
    }

    @Test
    public void winSoundFollowsTheSizeOfTheWin() {
        ShadowSoundPool sounds = shadowOf((SoundPool) read("soundPool"));
        // The played list is cleared once and not between hands, so each later check only asks
        // that its sound was played at least once: three of a kind gives win1, four of a kind
        // win2, the bet 5 royal flush win4.
        sounds.clearPlayed();
        score(1, 1, 8, 2, 8, 3, 8, 4, 2, 1, 11);
        assertTrue(sounds.wasResourcePlayed(R.raw.win1));
        score(1, 1, 5, 2, 5, 3, 5, 4, 5, 1, 2);
        assertTrue(sounds.wasResourcePlayed(R.raw.win2));
        score(5, 4, 9, 4, 10, 4, 11, 4, 12, 4, 13);
        assertTrue(sounds.wasResourcePlayed(R.raw.win4));
    }
}
