/*
 * Loads and shows interstitial and banner ads through the Google Mobile Ads SDK, and skips ad work
 * when offline or when the IS_GO_PREMIUM preference is true. A lazily created singleton holds one
 * interstitial keyed by its ad unit id. setListener attaches callbacks and starts the first load,
 * isInterstitialLoaded and showInterstitial look the ad up by that id, and closing an ad starts
 * the next load. Every request comes from buildAdRequest, which picks between two request forms
 * from a stored preference.
 */
package com.calneto.soundmeter.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.calneto.soundmeter.Utils.Application;
import com.calneto.soundmeter.Utils.SettingsPrefs;
import com.calneto.soundmeter.callbacks.BannerListener;
import com.calneto.soundmeter.callbacks.InterstitialListener;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.thetamobile.soundmeter.noisedetector.R;

import java.util.HashMap;
import java.util.Map;

public class AdManager {

    private static AdManager instance;
    private Context context;
    private final String tag = AdManager.class.getName();


    /**
     * Stays null when the constructor found no network or found the premium flag set. Because the
     * singleton is kept, every interstitial method then does nothing for the life of the process.
     */
    private Map<String,InterstitialAd> interstitials;

    /**
     * One listener serves every interstitial, and each setListener call replaces it.
     */
    InterstitialListener listener;

    private AdManager() {

        // This network and premium check runs only once, when the instance is first created.
        if(isNetworkAvailable(Application.getAppContext()) && !SettingsPrefs.getBooleanPref(Application.getAppContext(), "IS_GO_PREMIUM"))
        {
            context = Application.getAppContext();
            MobileAds.initialize(context, context.getString(R.string.app_id));
            //create interstitials
            interstitials = new HashMap<>();
            InterstitialAd interstitial = new InterstitialAd(context);
            interstitial.setAdUnitId(context.getString(R.string.intersetial_id));
            // Keyed by the unit id string itself, so callers pass that same string to
            // isInterstitialLoaded and showInterstitial.
            interstitials.put(context.getString(R.string.intersetial_id), interstitial);


        }
    }

    public static AdManager getInstance() {
        if(instance == null) {
            instance = new AdManager();
        }

        return instance;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean connected = false;
        if(connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            connected = networkInfo != null && networkInfo.isConnected();
        }

        return connected;
    }

    private void loadInterstitials() {

        if(interstitials!=null && interstitials.size()>0)
        {
            for(final InterstitialAd interstitial : interstitials.values())
            {
                if(isNetworkAvailable(Application.getAppContext()) && !SettingsPrefs.getBooleanPref(Application.getAppContext(), "IS_GO_PREMIUM"))
                {

                    AdListener adListener = new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            Log.d(tag, "AdMob InterstitialAd -> onAdClosed");
                            // Reloads as soon as the ad is dismissed, so a new ad can be ready for
                            // the next showInterstitial.
                            interstitial.loadAd(buildAdRequest());
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                            super.onAdFailedToLoad(i);
                            // The listener field is read when the callback fires, so the result
                            // reaches whichever listener was set last.
                            if(listener!=null)
                                listener.onAdFailed();
                            Log.d(tag, "AdMob InterstitialAd -> onAdFailedToLoad");
                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            Log.d(tag, "AdMob InterstitialAd -> onAdLoaded");
                            if(listener!=null)
                                listener.onAdLoaded();
                        }

                    };

                    if(interstitial!=null)
                    {
                        interstitial.setAdListener(adListener);
                        // Each setListener call sets a fresh AdListener and starts another load of
                        // the same ad.
                        interstitial.loadAd(buildAdRequest());
                    }
                }


            }
        }


    }

    private AdRequest buildAdRequest() {
        AdRequest.Builder builder;
        Context context = Application.getAppContext();
        // The same string resource serves as the preference key and the extras key. When the
        // stored flag is true, the request carries that key with value "1" for the AdMob adapter;
        // otherwise it has no extras.
        if(SettingsPrefs.getBooleanPref(context, context.getString(R.string.npa))) {
            Bundle extras = new Bundle();
            extras.putString(context.getString(R.string.npa), "1");
            Log.d(tag, "consent status: npa");
            builder = new AdRequest.Builder();
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        else {
            Log.d(tag, "consent status: pa");
            builder = new AdRequest.Builder();

        }

        // These fixed ids are registered as test devices on every request.
        builder.addTestDevice("986224DDDC261C4A5CDA05F26BF846B5");
        builder.addTestDevice("AC3EE890F162C4146BF5A08491D0F4FF");
        builder.addTestDevice("6958A6EEF8DA358B126036668CDCA74D");
        return builder.build();
    }

    public void setListener(InterstitialListener pListener)
    {
        this.listener = pListener;
        // Loading starts only after the listener is stored, so the first load result reaches it.
        loadInterstitials();
    }

    public void loadBanner(final AdView view, final BannerListener callback) {
        // When offline or premium, the banner is hidden with GONE. Once an ad arrives, onAdLoaded
        // makes a GONE banner visible again.
        if(isNetworkAvailable(Application.getAppContext()) && !SettingsPrefs.getBooleanPref(Application.getAppContext(), "IS_GO_PREMIUM"))
        {
            if (view != null) {
                view.loadAd(buildAdRequest());
                view.setAdListener(new AdListener() {

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        Log.d(tag, "AdMob BannerAd -> onAdFailedToLoad");
                        if(callback!=null)
                            callback.onAdFailed();
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        Log.d(tag, "AdMob BannerAd -> onAdLoaded");
                        if(view.getVisibility()==View.GONE) {
                            view.setVisibility(View.VISIBLE);
                        }
                        if(callback!=null)
                            callback.onAdLoaded();
                    }
                });
            }
        }
        else
        {
            //Hide the banner when no ads are shown
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Returns true only for a known id whose ad is ready. A known id that isn't ready starts a new
     * load as a side effect, so polling this also retries. An unknown id returns false without
     * loading.
     */
    public boolean isInterstitialLoaded(String id)
    {
        if(interstitials==null) {
            return false;
        }
        InterstitialAd interstitial = interstitials.get(id);
        if(interstitial!=null)
        {
            if(interstitial.isLoaded()) {
                return true;
            }
            else {
                interstitial.loadAd(buildAdRequest());
            }
        }
        return false;
    }

    /**
     * Never waits for an ad: one that isn't ready only starts loading, and the caller hears of the
     * result only through the listener.
     */
    public void showInterstitial(String id) {
        if(interstitials!=null && interstitials.containsKey(id))
        {
            if(isNetworkAvailable(Application.getAppContext()) && !SettingsPrefs.getBooleanPref(Application.getAppContext(), "IS_GO_PREMIUM"))
            {
                InterstitialAd interstitial = interstitials.get(id);
                if(interstitial!=null)
                {
                    if(interstitial.isLoaded()) {
                        interstitial.show();
                    }
                    else {
                        interstitial.loadAd(buildAdRequest());
                    }
                }
            }
        }
    }


}
