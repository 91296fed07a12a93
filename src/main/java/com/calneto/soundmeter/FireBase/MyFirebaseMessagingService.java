/*
 * Receives Firebase push messages and, when the app is not in the foreground, turns a message's
 * notification part into a system notification that opens SoundActivity with the title and body as
 * extras. onMessageReceived checks foreground state through isAppInForeground, picks the title and
 * body, then calls showNotification. showNotification posts the notification and, if the screen is
 * off, briefly wakes it through FirebaseWakeLock while vibrating. New registration tokens are
 * logged and passed to saveToken.
 */
package com.calneto.soundmeter.FireBase;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.PowerManager;
import android.os.Vibrator;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.calneto.soundmeter.SoundActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.thetamobile.soundmeter.noisedetector.R;

import java.util.List;

public class MyFirebaseMessagingService extends FirebaseMessagingService {


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.e("Alarm", "on message received");

        // While the app is in the foreground the message is dropped and nothing is shown, and so
        // is a data-only message, which has no notification part.
        if (!isAppInForeground(this) && remoteMessage.getNotification() != null) {
            String title = null;
            String body = null;
            // When both values are present, the notification's title and body are used.
            if (remoteMessage.getNotification().getBody() != null && remoteMessage.getNotification().getTitle() != null) {
                title = remoteMessage.getNotification().getTitle();
                body = remoteMessage.getNotification().getBody();
            } else if (remoteMessage.getNotification().getTitle() == null) {
                body = remoteMessage.getNotification().getBody();
                title = "Sound Meter";
            } else return;

            showNotification(title, body);
        }

    }

    public void showNotification(String title, String body) {
        Intent resultIntent = new Intent(this, SoundActivity.class);
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        resultIntent.putExtra("title", title);
        resultIntent.putExtra("body", body);
        // FLAG_ONE_SHOT lets this tap intent fire only once.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_ONE_SHOT);
        try {
            Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);
            mBuilder.setSmallIcon(R.mipmap.ic_launcher_round);
            mBuilder.setContentTitle(title);
            mBuilder.setContentText((CharSequence) body);
            mBuilder.setAutoCancel(true);
            mBuilder.setSound(notificationSound);
            mBuilder.setContentIntent(resultPendingIntent);
            NotificationManager mNotificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // The fixed id 0 makes each new notification replace the one already shown instead of
            // stacking.
            mNotificationManager.notify(0 /* Request Code */, mBuilder.build());
        } catch (Exception e) {
            return;
        }

        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        boolean screenOn = pm.isScreenOn();
        // This runs only when the screen is off. The lock's ACQUIRE_CAUSES_WAKEUP flag turns the
        // screen on, the device vibrates for 300 ms, and the lock is released as soon as the
        // vibrate call returns.
        if (!screenOn) {
            FirebaseWakeLock.acquireWakeLock(getApplicationContext());
            v.vibrate(300);
            FirebaseWakeLock.releaseWakeLock();
        }
    }


    public boolean isAppInForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        final String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // A process counts only if its name equals the package name, so differently named
            // processes of the app are ignored, and only IMPORTANCE_FOREGROUND qualifies. A null
            // process list is treated as background.
            if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        Log.e("NEW_TOKEN", s);
        saveToken(s);
    }
    private void saveToken(String token) {
    }
}
