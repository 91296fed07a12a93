/*
 * Robolectric tests of the ad layer. They cover AdManager hiding or showing a banner and holding
 * an interstitial by network state and premium flag, the interstitial's load, show and reload
 * cycle, and NativeAdManager filling a container. Screen's callbacks bump the test's counters.
 */
package com.calneto.soundmeter.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calneto.soundmeter.TestApp;
import com.calneto.soundmeter.callbacks.BannerListener;
import com.calneto.soundmeter.callbacks.InterstitialListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.thetamobile.soundmeter.noisedetector.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;


@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final String interstitialId = app.getString(R.string.intersetial_id);
    /**
     * JUnit makes a new test object per test, so both counters start at 0 in each.
     */
    private int loaded;
    private int failed;

    /** Counts what a screen hears from the interstitial and the banner. */
    private class Screen implements InterstitialListener, BannerListener {
        @Override
        public void onAdLoaded() {
            loaded++;
        }

        @Override
        public void onAdFailed() {
            failed++;
        }
    }

    @Before
    public void setUp() {
        TestApp.reset();
    }

    private InterstitialAd interstitial() {
        return TestApp.interstitial(interstitialId);
    }

    @Test
    public void offlineOrPremiumHidesTheBannerAndAManagerMadeThenHoldsNoInterstitial() {
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // A null active network makes the app offline; the original is saved first and put back
        // below.
        shadowOf(network).setActiveNetworkInfo(null);
        AdView banner = new AdView(app, null);
        AdManager.getInstance().loadBanner(banner, new Screen());
        assertEquals(View.GONE, banner.getVisibility());
        shadowOf(network).setActiveNetworkInfo(online);
        // The manager made while offline stays without an interstitial even once the network is
        // back.
        assertNull(interstitial());
        assertFalse(AdManager.getInstance().isInterstitialLoaded(interstitialId));

        // The instance is dropped and the premium flag is committed before the next getInstance,
        // so the manager used below is made with premium on.
        ReflectionHelpers.setStaticField(AdManager.class, "instance", null);
        app.getSharedPreferences(app.getString(R.string.prefs), Context.MODE_PRIVATE).edit().putBoolean("IS_GO_PREMIUM", true).commit();
        banner = new AdView(app, null);
        AdManager.getInstance().loadBanner(banner, new Screen());
        TestApp.idle();
        assertEquals(View.GONE, banner.getVisibility());
        assertNull(interstitial());
        assertEquals(0, loaded);
    }

    @Test
    public void onlineTheBannerShowsAndTheInterstitialLoadsShowsAndReloads() {
        AdView banner = new AdView(app, null);
        // Starting GONE means VISIBLE below proves loadBanner showed it; the load result comes
        // through the main looper, hence idle() first.
        banner.setVisibility(View.GONE);
        AdManager.getInstance().loadBanner(banner, new Screen());
        TestApp.idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(1, loaded);

        // The interstitial is only loaded after the looper runs, and its load adds to the same
        // counter as the banner.
        AdManager.getInstance().setListener(new Screen());
        assertFalse(AdManager.getInstance().isInterstitialLoaded(interstitialId));
        TestApp.idle();
        assertTrue(AdManager.getInstance().isInterstitialLoaded(interstitialId));
        assertTrue(loaded >= 2);

        int before = loaded;
        // Showing consumes the ad: it counts one show and reads as not loaded until the looper
        // runs the reload, which reports exactly one more load.
        AdManager.getInstance().showInterstitial(interstitialId);
        assertEquals(1, interstitial().getShownCount());
        assertFalse(interstitial().isLoaded());
        TestApp.idle();
        assertTrue(AdManager.getInstance().isInterstitialLoaded(interstitialId));
        assertEquals(before + 1, loaded);

        // The listener the interstitial holds is fetched by field name and fired by hand with an
        // error code; failed reaching 1 shows the failure is passed on to the Screen.
        AdListener heard = ReflectionHelpers.getField(interstitial(), "listener");
        heard.onAdFailedToLoad(2);
        assertEquals(1, failed);
    }

    @Test
    public void nativeAdFillsItsContainerWithHeadlineAndBodyOnly() {
        FrameLayout container = new FrameLayout(app);
        container.setVisibility(View.GONE);
        NativeAdManager.getInstance(app).loadNativeAd(container);
        TestApp.idle();
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals("Test ad", ((TextView) container.findViewById(R.id.appinstall_headline)).getText().toString());
        assertTrue(((TextView) container.findViewById(R.id.appinstall_body)).getText().toString().contains(app.getString(R.string.native_id)));
        // The stars are hidden but keep their space, the media is removed, and the image stays
        // shown.
        assertEquals(View.INVISIBLE, container.findViewById(R.id.appinstall_stars).getVisibility());
        assertEquals(View.GONE, container.findViewById(R.id.appinstall_media).getVisibility());
        assertEquals(View.VISIBLE, container.findViewById(R.id.appinstall_image).getVisibility());
    }
}
