/*
 * Android activity that hosts the game and serves as its AndroidInterface. onCreate builds Main
 * with isMobile set and this activity as its bridge, prepares the interstitial, and shows the game
 * view inside a RelativeLayout. setupAds loads the interstitial once, and it is loaded again after
 * every close. showInterstitialAd shows it on the UI thread, and only when a load has finished.
 */
package de.fenreto.tapreactor;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AndroidLauncher extends AndroidApplication implements AndroidInterface{

    InterstitialAd interstitialAd;
    private static final String INTERSTITIAL_AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";


    /**
     * Lets the anonymous Runnable in toast pass the activity, since this inside it would mean the
     * Runnable.
     */
    final AndroidLauncher context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        // initializeForView returns the game view instead of setting it as content, which is what
        // lets it be wrapped in the layout below.
        View gameView = initializeForView(new Main(true, this), config);

        setupAds();
        RelativeLayout layout = new RelativeLayout(this);
        layout.addView(gameView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        adParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        this.setContentView(layout);
    }


    public void setupAds() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(INTERSTITIAL_AD_UNIT_ID);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });
        requestNewInterstitial();
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();
        interstitialAd.loadAd(adRequest);
    }

    @Override
    public void showInterstitialAd() {
        runOnUiThread(new Runnable() {
            public void run() {
                // When no ad is loaded yet the call only logs and nothing is shown; no new load is
                // started from here.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    Log.e("Err","1");
                }

            }
        });
    }

    @Override
    public void toast(final String message) {
        // Posted through the handler inherited from AndroidApplication, so the Toast is built on
        // that handler's thread rather than on the calling game thread.
        handler.post(new Runnable() {
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
        });
    }
}
