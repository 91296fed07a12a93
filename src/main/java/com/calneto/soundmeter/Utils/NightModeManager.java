/*
 * Forces an activity's resources into day or night mode and remembers the choice in the default
 * shared preferences under nightModeState. The constructor seeds the mode from preferences,
 * falling back to the device's own night bits, applies it and then sets the given theme. The
 * enable and toggle methods apply a new mode and recreate the activity so it reloads in that mode.
 */
package com.calneto.soundmeter.Utils;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.preference.PreferenceManager;

import java.lang.ref.WeakReference;

public class NightModeManager {
    private WeakReference<Activity> activityRef;
    private SharedPreferences prefs;
    /**
     * This field is static, so the mode is shared by every instance and outlives a recreated
     * activity. The value 0, which is UI_MODE_NIGHT_UNDEFINED, means no mode has been chosen yet.
     */
    private static int nightModeState;

    public NightModeManager(Activity activity, int style) {
        int deviceMode = activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        int prefMode = prefs.getInt("nightModeState", deviceMode);
        initialize(activity, style, prefMode);
    }

    private void applyMode(int mode) {
        Activity activity = activityRef.get();
        if (activity == null) {
            throw new IllegalStateException("Activity went away?");
        }
        Configuration conf = new Configuration(activity.getResources().getConfiguration());
        // Only the night bits are cleared and replaced; the rest of uiMode, such as the device
        // type, is kept.
        conf.uiMode &= ~Configuration.UI_MODE_NIGHT_MASK;
        conf.uiMode |= mode;
        activity.getResources().updateConfiguration(conf, null);
        nightModeState = mode;
        if (prefs != null)
            prefs.edit().putInt("nightModeState", nightModeState).apply();
    }

    private void initialize(Activity activity, int theme, int mode) {
        activityRef = new WeakReference<Activity>(activity);
        // The saved or device mode is used only while the static state is still 0. After that, the
        // in-memory state takes precedence over preferences.
        if (nightModeState == 0) {
            nightModeState = mode;
        }
        applyMode(nightModeState);
        activity.setTheme(theme);
    }

    public boolean isNightMode() {
        return nightModeState == Configuration.UI_MODE_NIGHT_YES;
    }

    public void enableNightMode() {
        applyMode(Configuration.UI_MODE_NIGHT_YES);
        activityRef.get().recreate();
    }

    public void enableDayMode() {
        applyMode(Configuration.UI_MODE_NIGHT_NO);
        activityRef.get().recreate();
    }

    public void toggleNightMode() {
        if (nightModeState == Configuration.UI_MODE_NIGHT_YES) {
            enableDayMode();
        } else {
            enableNightMode();
        }
    }
}
