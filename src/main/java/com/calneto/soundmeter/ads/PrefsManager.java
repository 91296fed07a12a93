/*
 * Wraps one private SharedPreferences file, named by the prefs string resource, behind a lazily
 * created singleton with a boolean getter and setter.
 */
package com.calneto.soundmeter.ads;

import android.content.Context;
import android.content.SharedPreferences;

import com.calneto.soundmeter.Utils.Application;
import com.thetamobile.soundmeter.noisedetector.R;

public class PrefsManager {
    private SharedPreferences prefs;
    private static PrefsManager instance;

    private PrefsManager() {
    }

    public static PrefsManager getInstance() {
        if(instance==null)
        {
            instance = new PrefsManager();
            if(instance.prefs==null)
            {
                Context context = Application.getAppContext();
                // Opened once with the application context, so every caller shares the same
                // preferences object.
                instance.prefs = context.getSharedPreferences(
                        context.getString(R.string.prefs), Context.MODE_PRIVATE);
            }
        }
        return instance;
    }

    public boolean getBoolean(String key, boolean defVal) {
        return prefs.getBoolean(key, defVal);
    }

    public void setBoolean(String key, boolean value) {
        // apply updates memory at once and writes to disk in the background, so a following
        // getBoolean already sees the new value.
        prefs.edit().putBoolean(key, value).apply();
    }
}
