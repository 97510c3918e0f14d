/*
 * Plays single steps of a hand through touches at the design positions and reads the game thread's
 * fields to check each: title and main menu, the starting credits and bet, the bet button, the
 * deal, the hold toggles and the draw with its pay. Each test starts from a fresh launch on the
 * title; setCards, shared with the hand scoring tests, fixes the cards before a draw.
 */
package com.raltedor.fortunepoker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Point;
import android.media.SoundPool;

import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 2 to 8, played through the activity with touches at the design positions. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest extends GameHarness {
    @Before
    public void start() {
        launch(null);
    }

    @Test
    public void tapOnTheTitleOpensTheMainMenuButNotInThePromoArea() {
        // The top left corner is the promo area, where a tap leaves the title shown.
        tap(10, 10);
        assertEquals(TITLE, state());
        tap(400, 240);
        assertEquals(MAIN_MENU, state());
    }

    @Test
    public void newGameStartsWith100CreditsBet1AndFaceDownCards() {
        newGame();

        assertEquals(RESULT, state());
        assertEquals(100, thread.credits);
        assertEquals(1, thread.betLine);
        // Every board card is face down: (x - 1) * 13 + y - 1 maps suits 1 to 4 and ranks 1 to 13
        // onto 0 to 51, and 52 is the one value past them.
        for (Point card : thread.cardBoard) assertEquals(52, (card.x - 1) * 13 + card.y - 1);
    }

    @Test
    public void betButtonCyclesFrom1To5AndBack() {
        newGame();
        int[] bets = new int[5];
        for (int i = 0; i < 5; i++) {
            // Each tap raises the bet by one, and 5 wraps back to 1.
            tap(81, 430);
            bets[i] = thread.betLine;
        }
        assertArrayEquals(new int[] {2, 3, 4, 5, 1}, bets);
    }

    @Test
    public void dealTakesTheBetAndDealsFiveDistinctCards() {
        newGame();
        tap(81, 430);
        drawButton(HOLD);

        // Bet 2 taken from 100 leaves 98; suit * 100 + rank gives each of the 52 cards its own
        // key, so five keys in the set means no card repeats.
        assertEquals(98, thread.credits);
        Set<Integer> cards = new HashSet<>();
        for (Point card : thread.cardBoard) {
            assertTrue(card.x >= 1 && card.x <= 4 && card.y >= 1 && card.y <= 13);
            cards.add(card.x * 100 + card.y);
        }
        assertEquals(5, cards.size());
        assertEquals("Tap cards to hold!", thread.labelText);
    }

    @Test
    public void drawWithCreditsBelowTheBetDoesNotDeal() {
        newGame();
        tap(81, 430);
        // Credits drop below the bet of 2 only after the bet is set; tap is used instead of
        // drawButton because the state stays at result.
        thread.credits = 1;
        tap(719, 430);

        assertEquals(RESULT, state());
        assertEquals(1, thread.credits);
        assertEquals("Not enough $!", thread.labelText);
        assertTrue(shadowOf((SoundPool) read("soundPool")).wasResourcePlayed(R.raw.nocredits));
    }

    @Test
    public void tapOnACardTogglesItsHoldOnlyWithinTheCardRow() {
        newGame();
        drawButton(HOLD);

        tapCard(1);
        assertArrayEquals(new boolean[] {false, true, false, false, false}, thread.cardHold);
        // Same column as card 1 but above the card row, so no hold changes.
        tap(240, 150);
        assertArrayEquals(new boolean[] {false, true, false, false, false}, thread.cardHold);
        tapCard(1);
        assertArrayEquals(new boolean[5], thread.cardHold);
    }

    @Test
    public void drawReplacesUnheldCardsFromTheDeckAndPaysTheHand() {
        newGame();
        tap(81, 430);
        drawButton(HOLD);
        // A known hand and deck: two kings are held, and the deck brings a third one.
        setCards(thread.cardBoard, 4, 12, 3, 12, 1, 1, 2, 4, 4, 8);
        // Slots 2, 3 and 4 receive deck cards 5, 6 and 7 in that order, as the asserts below show.
        setCards(new Point[] {thread.cardDeck[5], thread.cardDeck[6], thread.cardDeck[7]}, 1, 12, 3, 2, 2, 6);
        tapCard(0);
        tapCard(1);
        drawButton(RESULT);

        assertEquals(new Point(4, 12), thread.cardBoard[0]);
        assertEquals(new Point(3, 12), thread.cardBoard[1]);
        assertEquals(new Point(1, 12), thread.cardBoard[2]);
        assertEquals(new Point(3, 2), thread.cardBoard[3]);
        assertEquals(new Point(2, 6), thread.cardBoard[4]);
        // Three of a kind pays 3 per credit at bet 2, so 98 + 6 = 104; all holds clear after the
        // draw.
        assertEquals(98 + 3 * 2, thread.credits);
        assertEquals("Three of a Kind", thread.labelWin);
        assertEquals("You win:6", thread.labelText);
        assertArrayEquals(new boolean[5], thread.cardHold);
    }

    /**
     * Writes suit and rank pairs into existing Points in place, so the board and deck keep their
     * objects; two values are needed per point, and any beyond that are ignored.
     */
    static void setCards(Point[] cards, int... suitAndRank) {
        for (int i = 0; i < cards.length; i++) cards[i].set(suitAndRank[2 * i], suitAndRank[2 * i + 1]);
    }
}
