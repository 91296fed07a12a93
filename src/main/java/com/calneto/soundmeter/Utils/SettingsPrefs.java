/*
 * Static getters and setters for user settings: decibel precision, time factor, and the
 * time-lapsed and wake-screen flags. These are kept in the default shared preferences with
 * defaults of 0, 3, false and false. getBooleanPref instead reads a separate file named by the
 * prefs string resource, so the flags written here are not seen through it.
 */
package com.calneto.soundmeter.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.thetamobile.soundmeter.noisedetector.R;

public class SettingsPrefs {
    public static int getDecibelPrecision(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getInt("decibel_precision", 0);
    }


    public static void setDecibelPrecision(Context context, int value) {

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("decibel_precision", value);
        editor.apply();
        editor.commit();
    }


    public static void setTimeLapsed(Context context, boolean val) {

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("time_lapsed", val);
        editor.apply();
        editor.commit();
    }

    /**
     * Any key may be passed; a key that was never stored gives false.
     */
    public static boolean getBooleanPref(Context context, String pref) {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getBoolean(pref, false);
    }

    /**
     * The file name comes from a string resource, and the file is opened in private mode.
     */
    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(context.getString(R.string.prefs), Context.MODE_PRIVATE);
    }


    public static void setTimeFactor(Context context, int factor) {

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("time_factor", factor);
        editor.apply();
        editor.commit();
    }

    public static void setWakeScreen(Context context, boolean val) {

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("wake_screen", val);
        editor.apply();
        editor.commit();
    }

    public static int getTimeFactor(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // A time factor of 3 is returned until setTimeFactor stores another value.
        return preferences.getInt("time_factor", 3);
    }

    public static boolean isTimeLapsed(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getBoolean("time_lapsed", false);
    }


    public static boolean isWakeScreen(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getBoolean("wake_screen", false);
    }


}
