package com.calneto.soundmeter;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calneto.soundmeter.FireBase.FirebaseWakeLock;
import com.calneto.soundmeter.Utils.NightModeManager;
import com.calneto.soundmeter.Utils.NoiseLevelTracker;
import com.calneto.soundmeter.Utils.WakeLockHelper;
import com.calneto.soundmeter.ads.AdManager;
import com.calneto.soundmeter.ads.NativeAdManager;
import com.calneto.soundmeter.ads.PrefsManager;

import org.robolectric.util.ReflectionHelpers;

/** The app's statics outlive one test: each test starts from them as a new process has them. */
final class TestApp {

    static void reset() {
        for (Class<?> single : new Class<?>[]{AdManager.class, NativeAdManager.class, PrefsManager.class}) {
            ReflectionHelpers.setStaticField(single, "instance", null);
        }
        ReflectionHelpers.setStaticField(NativeAdManager.class, "appContext", null);
        ReflectionHelpers.setStaticField(NightModeManager.class, "nightModeState", 0);
        ReflectionHelpers.setStaticField(WakeLockHelper.class, "wakeLock", null);
        ReflectionHelpers.setStaticField(FirebaseWakeLock.class, "wakeLock", null);
        NoiseLevelTracker.smoothedLevel = 40f;
        NoiseLevelTracker.currentLevel = 40f;
        NoiseLevelTracker.minLevel = 100f;
        NoiseLevelTracker.maxLevel = 0f;
    }

    /** Runs what the main thread has been handed. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private TestApp() {
    }
}
