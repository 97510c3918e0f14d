/*
 * Stand-in for the Google Mobile Ads SDK, which no package registry reached here serves.
 * It holds only the members that Pokerfever calls; no ad is fetched or shown.
 */
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
