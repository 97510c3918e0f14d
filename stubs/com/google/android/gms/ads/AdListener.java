/*
 * Stand-in for the Google Mobile Ads SDK, which no package registry reached here serves.
 * It holds only the members that Pokerfever calls; no ad is fetched or shown.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
