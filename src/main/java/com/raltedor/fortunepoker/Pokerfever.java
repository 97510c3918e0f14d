package com.raltedor.fortunepoker;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Hosts the poker view and its game thread full screen, with a banner ad and an interstitial that
 * shows as soon as it loads.
 */
public class Pokerfever extends Activity {
	/** A handle to the View's game thread. */
    private PokerfeverView.PokerfeverThread mPokerfeverThread;
    
    /** A handle to the View in which the game is running. */
    private PokerfeverView mPokerfeverView;

    private static final int MENU_START = 6;
    InterstitialAd mIntAd;
    AdView adView;
    boolean isexitadshown=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Must run before setContentView, or the window feature request throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Hardware volume keys then adjust game sound instead of the ringer.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
        setContentView(R.layout.main);
        
      LinearLayout adLayout = findViewById(R.id.mAdLayout);

        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/BANNER_AD_UNIT_ID");

        adView.setAdSize(AdSize.SMART_BANNER);
        
         AdRequest adRequest = new AdRequest.Builder().build();

        // Start loading the ad in the background.
        adView.loadAd(adRequest);

        // Add the AdView to the view hierarchy.
        adLayout.addView(adView);
        
        // Create an ad.
        mIntAd = new InterstitialAd(this);
        mIntAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/INTERSTITIAL_AD_UNIT_ID");

        // Create ad request.
        AdRequest adRequest2 = new AdRequest.Builder().build();

        // Begin loading your interstitial.
        mIntAd.loadAd(adRequest2);
        

        
        // Show the interstitial as soon as it has loaded.
        mIntAd.setAdListener(new AdListener() {
     public void onAdLoaded() {
    super.onAdLoaded();
    mIntAd.show();
   
     }
	});
			      	      
        
        // get handles to the PokerfeverView from XML, and its PokerfeverThread
		mPokerfeverView = findViewById(R.id.Pokerfever);
		
		
		// The thread is fetched before any restore so that saved state goes into the same instance
		// the view runs.
		mPokerfeverThread = mPokerfeverView.getThread();

		// give the PokerfeverView a handle to the TextView used for messages
		TextView tv= findViewById(R.id.text);
        // This local shadows the field, so setTextView gets the layout's ad view, not the banner
        // built above.
        AdView adView= findViewById(R.id.ad);
		mPokerfeverView.setTextView(tv,adView);

        // Null on a fresh launch; only a recreated activity has game state to restore.
        if (savedInstanceState != null) {
            // we are being restored: resume a previous game
            mPokerfeverThread.restoreState(savedInstanceState);
        }
        
        
       SharedPreferences prefs = getSharedPreferences("prefs", 0);
       // The returned flag is not used, so ads load regardless of its value.
       prefs.getBoolean("adsremoved", false);
        
    }
        
/**
 * Reports only whether some network is active, not whether it can reach the internet.
 */
private boolean isNetworkConnected() {
    ConnectivityManager cm =
        (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        	 
    NetworkInfo ni = cm.getActiveNetworkInfo();
    if (ni == null) {
     // There are no active networks.
    return false;
    } else
    return true;
   }
    
    @Override
    public void onBackPressed() {
    // The activity begins finishing here, so the interstitial requested next can only show if
    // loading completes before the process ends.
    super.onBackPressed();
              
    mIntAd.loadAd(new AdRequest.Builder().build());    
           
        // The listener is replaced after loadAd is called; a load that completes first would
        // notify the previous listener, which also shows the ad.
        mIntAd.setAdListener(new AdListener() {
    	 public void onAdLoaded() {
            super.onAdLoaded();
           mIntAd.show();
    	   }
	    
        
        });  
            
    }
    
    @Override
    public void onResume() {
        super.onResume();
        
        
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();

        return false;
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        
        // Pausing the game thread keeps it from advancing while the activity is not visible.
        mPokerfeverView.getThread().pause();
    }
    

    @Override    
    protected void onSaveInstanceState(Bundle outState) {
    	// Just have the View's thread save its state into our Bundle
        super.onSaveInstanceState(outState);
        mPokerfeverThread.saveState(outState);
    }  

    @Override
    protected void onStop() {
        // A finishing activity ends the process here, before super.onStop; one that is only
        // stopped keeps its game for the return.
        if (isFinishing()) System.exit(1);
    	super.onStop();
        
        
    } 

}
