/*
 * Stand-in for the Google Mobile Ads SDK, which no package registry reached here serves.
 * It holds only the members that Pokerfever calls; no ad is fetched or shown.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A plain, empty view where the banner would be. */
public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    /** Layout main inflates one. */
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    /**
     * Nothing loads here, unlike the real banner.
     */
    public void loadAd(AdRequest request) {
    }
}
