// Stand-in for the ad service, not rebuilt: see README.md, "Stand-ins".
package com.google.android.gms.ads;

/** Stand-in for the ad service's ad listener, not rebuilt: the callbacks the app overrides. */
public class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }
}
