/*
 * Callback pair that AdManager calls when an interstitial load succeeds or fails.
 */
package com.calneto.soundmeter.callbacks;

public interface InterstitialListener {

    public void onAdLoaded();
    public void onAdFailed();
}
