/*
 * Calls the push service directly. Each test sets the process importance through the
 * ActivityManager shadow, which decides whether the app counts as being in the foreground. It then
 * passes RemoteMessage bundles to onMessageReceived and reads what the NotificationManager,
 * Vibrator, PowerManager and log shadows recorded.
 */
package com.calneto.soundmeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.Vibrator;

import com.calneto.soundmeter.FireBase.MyFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPowerManager;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessagingServiceTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private MyFirebaseMessagingService service;

    @Before
    public void setUp() {
        TestApp.reset();
        service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // Background by default (a cached process), so messages become notifications unless a test
        // switches to the foreground.
        inForeground(false);
    }

    private void inForeground(boolean foreground) {
        // A single process entry named after this package; importance is the only field that
        // differs between the two cases.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = app.getPackageName();
        process.importance = foreground ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
    }

    /** Does the host's part: a push message with a notification, as FCM hands it over. */
    private void receive(String title, String body) {
        Bundle message = new Bundle();
        // The gcm.n.* keys are what RemoteMessage reads for its notification part. The title is
        // set only when non-null, so the service's fallback title can be tested.
        message.putString("gcm.n.e", "1");
        if (title != null) {
            message.putString("gcm.n.title", title);
        }
        message.putString("gcm.n.body", body);
        service.onMessageReceived(new RemoteMessage(message));
    }

    private List<Notification> shown() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void inTheBackgroundAMessageBecomesANotificationThatOpensTheSoundMeter() {
        receive("Loud?", "Measure it");
        Notification notification = shown().get(0);
        assertEquals("Loud?", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Measure it", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(SoundActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        receive(null, "No title");
        // A second message still leaves one notification, so it replaced the first rather than
        // adding another.
        assertEquals(1, shown().size());
        // With no title in the message, the notification's title falls back to Sound Meter.
        assertEquals("Sound Meter", shown().get(0).extras.getString(Notification.EXTRA_TITLE));

        Bundle dataOnly = new Bundle();
        dataOnly.putString("level", "loud");
        service.onMessageReceived(new RemoteMessage(dataOnly));
        // A message with data but no notification part leaves the shown notification as it was:
        // its text is still No title.
        assertEquals("No title", shown().get(0).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void inTheForegroundNothingIsShown() {
        inForeground(true);
        receive("Loud?", "Measure it");
        // In the foreground the message produces no notification at all.
        assertTrue(shown().isEmpty());
    }

    @Test
    public void withTheScreenOffItVibratesUnderTheWakeLock() {
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        receive("Loud?", "Measure it");
        // While the screen is interactive, nothing vibrates and no wake lock is ever created.
        assertFalse(shadowOf(vibrator).isVibrating());
        assertNull(ShadowPowerManager.getLatestWakeLock());

        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsInteractive(false);
        receive("Loud?", "Measure it");
        // With the screen off there is a 300 ms vibration, and the wake lock has been created but
        // is no longer held once onMessageReceived returns.
        assertEquals(300, shadowOf(vibrator).getMilliseconds());
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void aNewTokenIsLogged() {
        service.onNewToken("token-1");
        // The whole token is logged as the message under tag NEW_TOKEN.
        assertEquals("token-1", ShadowLog.getLogsForTag("NEW_TOKEN").get(0).msg);
    }
}
