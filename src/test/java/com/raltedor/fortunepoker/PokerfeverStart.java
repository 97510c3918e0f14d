package com.raltedor.fortunepoker;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.PixelFormat;
import android.os.Looper;
import android.view.SurfaceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder;

/**
 * Starts the game with Robolectric as its host: launches the activity, then does what the window
 * manager does for the surface, lets the game thread run and shows the game's log. Not a test:
 * run it with the start command in README.md.
 */
@RunWith(RobolectricTestRunner.class)
public class PokerfeverStart {
    @Test
    public void start() throws InterruptedException {
        // Sends Log output, the game's included, to the console.
        ShadowLog.stream = System.out;
        Pokerfever activity = Robolectric.buildActivity(Pokerfever.class).setup().get();
        // Runs the work setup posted to the main looper before the view is read.
        shadowOf(Looper.getMainLooper()).idle();
        PokerfeverView view = activity.findViewById(R.id.Pokerfever);
        FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) callback.surfaceCreated(holder);
        holder.emitSurfaceChanged(PixelFormat.RGBA_8888, 800, 480);
        System.out.println("Pokerfever: game thread running: " + view.getThread().isAlive());
        // The game thread runs on its own for 3 s while this thread waits.
        Thread.sleep(3000);
        // Never finish the activity: Pokerfever.onStop then ends the process.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) callback.surfaceDestroyed(holder);
        // Waits at most 2 s; the next line reports whether the thread ended.
        view.getThread().join(2000);
        System.out.println("Pokerfever: surface destroyed, game thread running: " + view.getThread().isAlive());
    }
}
