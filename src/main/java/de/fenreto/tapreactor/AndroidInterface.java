/*
 * Lets the shared game code ask the platform for toasts and interstitial ads.
 */
package de.fenreto.tapreactor;

public interface AndroidInterface {
    void toast(final String message);
    void showInterstitialAd();
}
