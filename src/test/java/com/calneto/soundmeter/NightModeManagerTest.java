/*
 * Checks NightModeManager on the Setting screen. A toggle stores the night state under
 * nightModeState in the default preferences, sets the configuration's night bits and recreates the
 * activity, which the controller then returns. A second toggle brings day back. A manager built
 * before the switch still reports the current mode afterwards.
 */
package com.calneto.soundmeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.res.Configuration;
import android.preference.PreferenceManager;

import com.calneto.soundmeter.Utils.NightModeManager;
import com.thetamobile.soundmeter.noisedetector.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NightModeManagerTest {

    private static int nightBits(Setting screen) {
        // Keeps only the night YES/NO bits of uiMode and drops the UI type bits.
        return screen.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
    }

    @Test
    public void togglingStoresTheModeSetsTheNightBitsAndRecreatesTheScreen() {
        TestApp.reset();
        ActivityController<Setting> controller = Robolectric.buildActivity(Setting.class).setup();
        Setting day = controller.get();
        NightModeManager manager = new NightModeManager(day, R.style.AppTheme);
        assertFalse(manager.isNightMode());

        manager.toggleNightMode();
        TestApp.idle();
        Setting night = controller.get();
        // The recreated activity is a different object from the one the manager was built on.
        assertNotSame(day, night);
        assertEquals(Configuration.UI_MODE_NIGHT_YES, nightBits(night));
        assertEquals(Configuration.UI_MODE_NIGHT_YES,
                PreferenceManager.getDefaultSharedPreferences(night).getInt("nightModeState", 0));
        assertTrue(new NightModeManager(night, R.style.AppTheme).isNightMode());

        new NightModeManager(night, R.style.AppTheme).toggleNightMode();
        TestApp.idle();
        assertEquals(Configuration.UI_MODE_NIGHT_NO, nightBits(controller.get()));
        // The first manager, built on the day activity, reports day again after the second toggle.
        assertFalse(manager.isNightMode());
    }
}
