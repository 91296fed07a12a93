/*
 * Keeps at most one screen wake lock in a static field shared by the whole process.
 * acquireWakeLock releases any lock still held before creating and acquiring a new bright-screen
 * lock that wakes the device, and releaseWakeLock lets the lock go and clears the field.
 */
package com.calneto.soundmeter.FireBase;

import android.content.Context;
import android.os.PowerManager;

public abstract class FirebaseWakeLock {
    private static PowerManager.WakeLock wakeLock;

    public static void releaseWakeLock() {
        if (wakeLock != null) {
            wakeLock.release();
        }
        wakeLock = null;
    }

    public static void acquireWakeLock(Context c) {
        if (wakeLock != null) wakeLock.release();

        PowerManager pm = (PowerManager) c.getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock((PowerManager.SCREEN_BRIGHT_WAKE_LOCK |
                PowerManager.ACQUIRE_CAUSES_WAKEUP |
                PowerManager.ON_AFTER_RELEASE), "WakeLock");

        wakeLock.acquire();
    }
}
