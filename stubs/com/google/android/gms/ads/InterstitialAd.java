// Stand-in for the ad service, not rebuilt: see README.md, "Stand-ins".
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ad service's full-screen ad, not rebuilt: a load answers onAdLoaded on the main
 * thread, and show() counts as shown and closed at once (onAdClosed); no network, no screen.
 */
public class InterstitialAd {

    private final Handler main = new Handler(Looper.getMainLooper());
    private AdListener listener;
    private boolean loaded;
    private int shownCount;

    public InterstitialAd(Context context) {
    }

    /**
     * The unit is ignored; the ad service's full-screen ad needs it set before a load and throws
     * otherwise.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        main.post(() -> {
            loaded = true;
            if (listener != null) {
                listener.onAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        shownCount++;
        main.post(() -> {
            if (listener != null) {
                listener.onAdClosed();
            }
        });
    }

    public int getShownCount() {
        return shownCount;
    }
}
