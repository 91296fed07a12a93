// Stand-in for the ad service, not rebuilt: see README.md, "Stand-ins".
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoController;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the ad service's native ad, not rebuilt: a headline and a body, nothing else. */
public class UnifiedNativeAd {

    private final String headline;
    private final String body;
    private final VideoController videoController = new VideoController();

    public UnifiedNativeAd(String headline, String body) {
        this.headline = headline;
        this.body = body;
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return body;
    }

    public VideoController getVideoController() {
        return videoController;
    }

    public List<Object> getImages() {
        return new ArrayList<>();
    }

    public Double getStarRating() {
        return null;
    }

    /** Nothing to free in the stand-in. */
    public void destroy() {
    }

    public interface OnUnifiedNativeAdLoadedListener {

        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
