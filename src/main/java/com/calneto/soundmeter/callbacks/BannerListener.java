/*
 * Callback pair that AdManager.loadBanner calls when a banner ad loads or fails.
 */
package com.calneto.soundmeter.callbacks;

public interface BannerListener {

    public void onAdLoaded();
    public void onAdFailed();
}
