/*
 * Keeps one static screen wake lock for the process. Acquiring releases any held lock and replaces
 * it with a new bright-screen lock that wakes the device, and releasing drops the lock and clears
 * the field.
 */
package com.calneto.soundmeter.Utils;

import android.content.Context;
import android.os.PowerManager;

public abstract class WakeLockHelper {
	private static PowerManager.WakeLock wakeLock;
	
	public static void releaseWakeLock() {
		if ( wakeLock != null ) 
			wakeLock.release();
		wakeLock = null;
	}
	@SuppressWarnings("deprecation")
	public static void acquireWakeLock( Context c) {
		if ( wakeLock != null ) wakeLock.release();

		PowerManager pm = (PowerManager) c.getSystemService(Context.POWER_SERVICE);
		wakeLock = pm.newWakeLock((PowerManager.SCREEN_BRIGHT_WAKE_LOCK | 
				PowerManager.ACQUIRE_CAUSES_WAKEUP | 
				PowerManager.ON_AFTER_RELEASE), "WakeLock");

		wakeLock.acquire();
	}
}
