/*
 * Test helpers shared by the app's Robolectric tests. reset() puts the app's static state back to
 * its first-run values, and idle() drains the main looper. Two readers pull private fields out by
 * reflection.
 */
package com.calneto.soundmeter;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calneto.soundmeter.FireBase.FirebaseWakeLock;
import com.calneto.soundmeter.Utils.NightModeManager;
import com.calneto.soundmeter.Utils.NoiseLevelTracker;
import com.calneto.soundmeter.Utils.WakeLockHelper;
import com.calneto.soundmeter.ads.AdManager;
import com.calneto.soundmeter.ads.NativeAdManager;
import com.calneto.soundmeter.ads.PrefsManager;
import com.calneto.soundmeter.models.Reading;
import com.google.android.gms.ads.InterstitialAd;

import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

/** The app's statics outlive one test: each test starts from them as a new process has them. */
public final class TestApp {

    public static void reset() {
        // Each singleton's instance field is cleared by its name, so renaming that field breaks
        // every test that resets.
        for (Class<?> single : new Class<?>[]{AdManager.class, NativeAdManager.class, PrefsManager.class}) {
            ReflectionHelpers.setStaticField(single, "instance", null);
        }
        ReflectionHelpers.setStaticField(NativeAdManager.class, "appContext", null);
        ReflectionHelpers.setStaticField(NightModeManager.class, "nightModeState", 0);
        ReflectionHelpers.setStaticField(WakeLockHelper.class, "wakeLock", null);
        ReflectionHelpers.setStaticField(FirebaseWakeLock.class, "wakeLock", null);
        NoiseLevelTracker.smoothedLevel = 40f;
        NoiseLevelTracker.currentLevel = 40f;
        // min starts at 100 and max at 0, so the first update is below the one and above the other
        // and sets both.
        NoiseLevelTracker.minLevel = 100f;
        NoiseLevelTracker.maxLevel = 0f;
    }

    /** Runs what the main thread has been handed. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The value of the one highlighted row of a list adapter, or null when none is. */
    static Integer selectedRow(Object adapter) {
        // The adapter's rows are read from its private field named readings.
        List<Reading> rows = ReflectionHelpers.getField(adapter, "readings");
        Integer selected = null;
        for (Reading row : rows) {
            if (row.isSelected()) {
                // Fails the test if a second row is highlighted.
                assertNull(selected);
                selected = row.getValue();
            }
        }
        return selected;
    }

    /** AdManager's interstitial for the ad unit, or null when it holds none. */
    public static InterstitialAd interstitial(String adUnitId) {
        Map<String, InterstitialAd> ads = ReflectionHelpers.getField(AdManager.getInstance(), "interstitials");
        // A manager whose interstitials map is still null reads as holding no ad.
        return ads == null ? null : ads.get(adUnitId);
    }

    private TestApp() {
    }
}
