/*
 * Checks what a launch sets up and how a hand survives losing the surface: the window flags and ad
 * views, a live game thread on the title, a hand kept across pause and resume with its sprites
 * rescaled to a larger surface, and the bitmap font's handling of a trailing newline.
 */
package com.raltedor.fortunepoker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends GameHarness {
    @Test
    public void launchShowsTheTitleFullScreenWithAdsAndARunningThread() {
        launch(null);

        assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        LinearLayout adLayout = activity.findViewById(R.id.mAdLayout);
        assertEquals(1, adLayout.getChildCount());
        assertTrue(adLayout.getChildAt(0) instanceof AdView);
        // The only log with this tag comes from InterstitialAd.show, so a non-empty list means the
        // launch showed the interstitial.
        assertFalse(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
        assertTrue(thread.isAlive());
        assertEquals(TITLE, state());
    }

    @Test
    public void leavingAndReturningKeepsTheHandAndRunsItAtTheNewSize() {
        launch(null);
        newGame();
        drawButton(HOLD);
        int buttonWidth = ((Bitmap) read("mSpriteButtonDraw")).getWidth();

        // The surface is destroyed first so the game thread has ended before the lifecycle runs;
        // stopping is allowed here because the activity is not finishing.
        destroySurface();
        controller.pause().stop().restart().resume();
        createSurface(1600, 960);
        shadowOf(view).getFakeSurfaceHolder().emitSurfaceChanged(PixelFormat.RGBA_8888, 1600, 960);
        assertEquals(HOLD, state());
        assertEquals(99, thread.credits);
        // Sprites follow the surface size: twice the design width doubles the draw button's
        // bitmap.
        assertEquals(2 * buttonWidth, ((Bitmap) read("mSpriteButtonDraw")).getWidth());
        // The draw button's design position 719 by 430, doubled, so a tap there still draws at the
        // new size.
        tap(1438, 860);
        awaitState(RESULT);
    }

    @Test
    public void textEndingInANewlineIsMeasuredAndDrawnWithoutIt() {
        launch(null);
        bitmapFont font = thread.emmett;
        Canvas canvas = new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888));
        // Held on the holder lock so the game thread cannot draw with the same font meanwhile; the
        // draws only have to complete without throwing.
        synchronized (view.getHolder()) {
            assertEquals(font.textLength("$1", 1), font.textLength("$1\n", 1));
            font.drawText(canvas, "$1\n", 0, 0, 1, 0, new Paint());
            font.drawTextNarrow(canvas, "$1\n", 0, 0, 1, 0, new Paint());
        }
    }
}
