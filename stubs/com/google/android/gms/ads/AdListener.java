// Stand-in for the ad service's AdListener: only what AndroidLauncher calls. Not the real library.
package com.google.android.gms.ads;

/**
 * Told by InterstitialAd when a shown ad is closed.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }
}
