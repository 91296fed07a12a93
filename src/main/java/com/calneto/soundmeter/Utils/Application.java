/*
 * Application subclass that stores the application context in a static field when the process
 * starts, then calls AdManager.getInstance and initializes Firebase. getAppContext returns null
 * until onCreate has run.
 */
package com.calneto.soundmeter.Utils;

import android.content.Context;

import com.calneto.soundmeter.ads.AdManager;
import com.google.firebase.FirebaseApp;

public class Application extends android.app.Application {
    private static Context appContext;
    public static Context getAppContext() {
        return appContext;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        AdManager.getInstance();
        FirebaseApp.initializeApp(appContext);
    }
}
