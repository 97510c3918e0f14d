package com.raltedor.fortunepoker;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.lang.reflect.Field;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder;

/**
 * Plays the game as the host and a player do: launches the activity, creates and sizes its surface
 * (800x480, the design size), then sends touches and keys to the view. The activity is never
 * stopped once finishing, because Pokerfever.onStop then ends the process.
 */
abstract class GameHarness {
    /**
     * Values of the game thread's private gamestate field, as read by state().
     */
    static final int TITLE = 0, HOLD = 1, RESULT = 3, GAME_MENU = 5, MAIN_MENU = 10;

    ActivityController<Pokerfever> controller;
    Pokerfever activity;
    PokerfeverView view;
    PokerfeverView.PokerfeverThread thread;
    private FakeSurfaceHolder holder;

    void launch(Bundle savedState) {
        // Ends any surface left by an earlier launch in the same test, waiting for its thread,
        // before a new activity and thread are built.
        destroySurface();
        controller = savedState == null ? Robolectric.buildActivity(Pokerfever.class).setup()
                : Robolectric.buildActivity(Pokerfever.class).setup(savedState);
        activity = controller.get();
        // Runs the work that setup posted to the main looper before the view is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        view = activity.findViewById(R.id.Pokerfever);
        thread = view.getThread();
        createSurface(800, 480);
    }

    void createSurface(int width, int height) {
        holder = shadowOf(view).getFakeSurfaceHolder();
        // Created first, then sized, the order in which the platform reports a new surface.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) callback.surfaceCreated(holder);
        holder.emitSurfaceChanged(PixelFormat.RGBA_8888, width, height);
    }

    @After
    public void destroySurface() {
        // Does nothing when no surface is up, so launch and @After may both call it.
        if (holder == null) return;
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) callback.surfaceDestroyed(holder);
        try {
            // Waits at most 2 s; a thread still running after that is not reported here.
            thread.join(2000);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        holder = null;
    }

    void tap(int x, int y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    void key(int keyCode) {
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }

    /** Title, then main menu row 1. */
    void newGame() {
        tap(400, 240);
        tap(400, 120);
    }

    /** The draw button, then waits for the game thread to finish the animation. */
    void drawButton(int endState) {
        tap(719, 430);
        awaitState(endState);
    }

    void tapCard(int index) {
        // Card centres at the design size: index 0 to 4 gives x 80, 240, 400, 560, 720, all at y
        // 270.
        tap(80 + 160 * index, 270);
    }

    int state() {
        return (Integer) read("gamestate");
    }

    void awaitState(int expected) {
        // Polls every 10 ms for up to 5 s while the game thread moves the state on.
        long deadline = System.currentTimeMillis() + 5000;
        while (state() != expected) {
            if (System.currentTimeMillis() > deadline) fail("state " + state() + ", expected " + expected);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A private field of the game thread, read under the lock that the thread draws under. */
    Object read(String name) {
        try {
            Field field = PokerfeverView.PokerfeverThread.class.getDeclaredField(name);
            field.setAccessible(true);
            // Needs a live surface: with holder null, synchronized throws NullPointerException.
            synchronized (holder) {
                return field.get(thread);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
