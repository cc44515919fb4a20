// Stand-in for the ad service's InterstitialAd: only what AndroidLauncher calls. Not the real
// library: no ad is fetched or displayed. loadAd marks an ad as loaded, show() logs it and closes it
// again at once, as a user closing the ad would.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private static final String TAG = "InterstitialAd";

    private final Context context;
    private String adUnitId;
    private AdListener adListener;
    private AdRequest loadedRequest;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        loadedRequest = request;
    }

    public boolean isLoaded() {
        return loadedRequest != null;
    }

    public void show() {
        if (loadedRequest == null) {
            return;
        }
        Log.i(TAG, "Ad shown: " + adUnitId + " in " + context.getPackageName()
                + " for test devices " + loadedRequest.testDevices);
        loadedRequest = null;
        if (adListener != null) {
            adListener.onAdClosed();
        }
    }
}
