/*
 * Stand-in for the Google Mobile Ads SDK, which no package registry reached here serves.
 * It holds only the members that Pokerfever calls; no ad is fetched or shown.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class InterstitialAd {
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    /** The load completes later on the main thread and tells the listener set at that time. */
    public void loadAd(AdRequest request) {
        mainThread.post(() -> {
            // Always reports success; the real SDK may report failure instead.
            if (listener != null) listener.onAdLoaded();
        });
    }

    /** Nothing is displayed; the call is only logged. */
    public void show() {
        Log.i("InterstitialAd", "show: no ad is displayed by the stand-in");
    }
}
