/*
 * Loads Google native and banner ads and places them in the app's views. A singleton keeps the
 * application context, the last AdLoader and the native ad on screen. loadNativeAd builds a loader
 * whose callback inflates the native ad layout, fills it through populateNativeAd and swaps it
 * into the given container, while loadBanner loads straight into an AdView. Both go through
 * buildAdRequest and do nothing when offline or when enabled is false, and getInstance(Context)
 * must run first, since every method reads the static appContext it sets.
 */
package com.calneto.soundmeter.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.thetamobile.soundmeter.noisedetector.R;

import java.util.ArrayList;

public class NativeAdManager {

    private static NativeAdManager instance;
    private AdLoader adLoader;
    /**
     * Set only on the first getInstance call. Later contexts are ignored, and the first one is
     * kept for the process.
     */
    private static Context appContext;
    /**
     * After each load callback this holds only the ad shown in the container, so that ad can be
     * destroyed when it is replaced.
     */
    private ArrayList<UnifiedNativeAd> nativeAds = new ArrayList<>();
    private String tag = NativeAdManager.class.getName();
    /**
     * Both flags start true and no method of this class changes them, so requests take the npa
     * branch and loading stays enabled.
     */
    private boolean npa;
    private boolean enabled = true;
    public NativeAdManager() {

        npa = true;

    }

    public static NativeAdManager getInstance(Context context) {
        if(instance == null) {
            instance = new NativeAdManager();
            appContext = context;
        }
        return instance;
    }


    /**
     * Binds the ad's assets into adView's child views found by id. setNativeAd comes last, so the
     * ad is registered only after every asset view is set. A null ad does nothing, and any
     * exception, such as one from a missing view id, is printed and leaves the view partly filled.
     */
    private void populateNativeAd(UnifiedNativeAd nativeAd, final UnifiedNativeAdView adView) {

        if(nativeAd!=null)
        {
            try {

                VideoController videoController = nativeAd.getVideoController();

                videoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                    @Override
                    public void onVideoEnd() {
                        super.onVideoEnd();

                    }
                });

                adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
                adView.setBodyView(adView.findViewById(R.id.appinstall_body));

                // The whole ad_container is the call-to-action view, so a tap anywhere on it
                // counts as an ad click.
                adView.setCallToActionView(adView.findViewById(R.id.ad_container));
                adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
                adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));

                ((TextView)adView.getHeadlineView()).setText(nativeAd.getHeadline());
                ((TextView)adView.getBodyView()).setText(nativeAd.getBody());
                MediaView mediaView = (MediaView)adView.findViewById(R.id.appinstall_media);
                ImageView mainImageView = (ImageView)adView.findViewById(R.id.appinstall_image);

                // Exactly one of the media view and the image view stays shown. Video content uses
                // the MediaView and hides the image; otherwise the ImageView is used and the
                // MediaView is hidden.
                if(videoController.hasVideoContent()) {
                    adView.setMediaView(mediaView);
                    mainImageView.setVisibility(View.GONE);
                }
                else {
                    adView.setImageView(mainImageView);
                    mediaView.setVisibility(View.GONE);
                    nativeAd.getImages().size();
                }

                if (nativeAd.getStarRating() == null) {
                    // INVISIBLE rather than GONE keeps the rating's space, so the layout doesn't
                    // shift between ads with and without a rating.
                    adView.getStarRatingView().setVisibility(View.INVISIBLE);
                } else {
                    ((RatingBar) adView.getStarRatingView())
                            .setRating(nativeAd.getStarRating().floatValue());
                    adView.getStarRatingView().setVisibility(View.VISIBLE);
                }

                adView.setNativeAd(nativeAd);
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }
        }
    }

    private AdRequest buildAdRequest() {
        AdRequest builder;

        // Both branches register a fixed list of test device ids. Only this branch adds the extras
        // bundle, under the key from the npa string resource with value "1".
        if(npa) {
            Bundle extras = new Bundle();
            extras.putString(appContext.getString(R.string.npa), "1");
            Log.d(tag, "consent status: npa");


            builder = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                    .addTestDevice("E7ACE0483E82D49ADA99F1A653F70EFD")
                    .addTestDevice("72A92F6144C53DA1FD9D4F3CD2AACCA5")
                    .addTestDevice("5AFF970B5CF68A039158FB0E0BF8491B")
                    .addTestDevice("5AFF970B5CF68A039158FB0E0BF8491B")
                    .addTestDevice("6C2360A01688EE664A30DADCAA5FD1CF")
                    .addTestDevice("6A6B1013C1C005C7167E5E62C53C0091")
                    .addTestDevice("6E927A7136C967F8885432A6EF7FD3E1")
                    .addTestDevice("DBE964E066EAC25670213847BE8F4830")
                    .addTestDevice("F70C69579B2AF5132A85FCF9EDFF899C")
                    .addTestDevice("9C8021D593E17660EB6B27777810A182")
                    .addTestDevice("E2543A728A7F8FFC3AE7CA488E75A32C")
                    .addTestDevice("0866362DE74688307CE94341E0F49828")
                    .build();
        }
        else {
            Log.d(tag, "consent status: pa");
            builder = new AdRequest.Builder()
                    .addTestDevice("E7ACE0483E82D49ADA99F1A653F70EFD")
                    .addTestDevice("5EC379143C56448F5CB5E71BCBD86CC6")
                    .addTestDevice("72A92F6144C53DA1FD9D4F3CD2AACCA5")
                    .addTestDevice("5AFF970B5CF68A039158FB0E0BF8491B")
                    .addTestDevice("6C2360A01688EE664A30DADCAA5FD1CF")
                    .addTestDevice("6A6B1013C1C005C7167E5E62C53C0091")
                    .addTestDevice("6E927A7136C967F8885432A6EF7FD3E1")
                    .addTestDevice("DBE964E066EAC25670213847BE8F4830")
                    .addTestDevice("9C8021D593E17660EB6B27777810A182")
                    .addTestDevice("E2543A728A7F8FFC3AE7CA488E75A32C")
                    .addTestDevice("0866362DE74688307CE94341E0F49828")
                    .build();

        }

        return builder;
    }
    /**
     * Each call builds a new loader and replaces adLoader. The container is cleared only when an
     * ad actually arrives, so a failed load leaves the current ad in place.
     */
    public void loadNativeAd(final FrameLayout container)
    {
        if(isNetworkAvailable() && enabled) {

           AdLoader.Builder builder = new AdLoader.Builder(appContext, appContext.getString(R.string.native_id));

            builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                    Log.e(tag, "onNativeAppInstallAdLoaded");

                    // Inflated with no parent because the view is added to the container below.
                    UnifiedNativeAdView adView = (UnifiedNativeAdView) LayoutInflater.from(appContext).inflate(R.layout.native_button_ad, null);
                    populateNativeAd(ad,adView);
                    // Clearing first keeps a single ad in the container when ads are reloaded;
                    // the ad it showed is destroyed.
                    container.removeAllViews();
                    for (UnifiedNativeAd shown : nativeAds) shown.destroy();
                    nativeAds.clear();
                    nativeAds.add(ad);
                    container.addView(adView);


                }
            });


            builder.withAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    Log.e(tag, "onNativeAppInstallAdClosed");
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    Log.e(tag, "onNativeAppInstallAdFailedToLoad");
                    // Codes other than these four are logged only by the general failure line
                    // above.
                    switch (errorCode) {
                        case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                            Log.e(tag, "ERROR_CODE_INTERNAL_ERROR");
                            break;
                        case AdRequest.ERROR_CODE_INVALID_REQUEST:
                            Log.e(tag, "ERROR_CODE_INVALID_REQUEST");
                            break;
                        case AdRequest.ERROR_CODE_NETWORK_ERROR:
                            Log.e(tag, "ERROR_CODE_NETWORK_ERROR");
                            break;
                        case AdRequest.ERROR_CODE_NO_FILL:
                            Log.e(tag, "ERROR_CODE_NO_FILL");
                            break;
                    }
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // adLoader is assigned before loadAd, so it is set when this fires. The
                    // container is shown only once the loader reports it has finished loading.
                    if(adLoader!=null) {
                        if (adLoader.isLoading()) {
                            Log.e(tag, "onNativeAppInstallAdLoading");
                        } else {
                            Log.e(tag, "onNativeAppInstallAdLoaded");
                            if(container.getVisibility()==View.GONE) {
                                container.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            });

            // Default options, with nothing customised.
            NativeAdOptions adOptions = new NativeAdOptions.Builder()
                    .build();

            builder.withNativeAdOptions(adOptions);
            adLoader = builder.build();

            adLoader.loadAd(buildAdRequest());
        }
    }

    /**
     * Uses the same request as the native ad, but handles visibility on the AdView itself: a GONE
     * banner becomes visible when an ad loads. Nothing is hidden when offline or when a load
     * fails.
     */
    public void loadBanner(final AdView adView)
    {
        if(isNetworkAvailable() && enabled) {
            if(adView!=null) {
                adView.loadAd(buildAdRequest());
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                        Log.d(tag, "onAdFailedToLoad");
                        switch (errorCode) {
                            case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                                Log.e(tag, "ERROR_CODE_INTERNAL_ERROR");
                                break;
                            case AdRequest.ERROR_CODE_INVALID_REQUEST:
                                Log.e(tag, "ERROR_CODE_INVALID_REQUEST");
                                break;
                            case AdRequest.ERROR_CODE_NETWORK_ERROR:
                                Log.e(tag, "ERROR_CODE_NETWORK_ERROR");
                                break;
                            case AdRequest.ERROR_CODE_NO_FILL:
                                Log.e(tag, "ERROR_CODE_NO_FILL");
                                break;
                        }
                    }

                    @Override
                    public void onAdLeftApplication() {
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        Log.d(tag, "onAdLoaded");
                        if (adView.getVisibility() == View.GONE) {
                            adView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onAdOpened() {
                    }

                });
            }
        }
    }

    /**
     * Returns true only when a ConnectivityManager exists and its active network is connected. It
     * needs appContext, so getInstance must have run first.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean connected = false;
        if(connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            connected = networkInfo != null && networkInfo.isConnected();
        }

        return connected;
    }

}
