/*
 * onCreate raises a static flag, builds an ongoing notification (with a channel from Android O on)
 * and puts the service in the foreground. onDestroy clears the flag and removes the notification.
 * START_STICKY asks the system to recreate the service after it is killed, and binding is not
 * supported.
 */
package com.zaltaza.taxidriver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

/**
 * Keeps the app in the foreground while the driver works, with an ongoing notification that opens
 * the app.
 */
public class ForegroundService extends Service {
    /**
     * The flag is set in onCreate and cleared in onDestroy, so it is true only between the two; it
     * is a plain static, so it belongs to this process alone.
     */
    public static boolean serviceIsLive = false;
    private static final String CHANNEL_ID = "foreground_service";
    private static final int NOTIFICATION_ID = 1001;

    @Override
    public void onCreate() {
        super.onCreate();
        serviceIsLive = true;
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A channel is required from Android O on, and creating the same id again on each
            // onCreate is allowed; low importance means the notification makes no sound.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        Intent open = new Intent(this, MainActivity.class);
        Notification notification = builder
                .setSmallIcon(getApplicationInfo().icon)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.foreground_service_text))
                .setContentIntent(PendingIntent.getActivity(this, 0, open, PendingIntent.FLAG_IMMUTABLE))
                .setOngoing(true)
                .build();
        // Calling this in onCreate makes the service foreground before any start command is
        // handled.
        startForeground(NOTIFICATION_ID, notification);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart can deliver a null intent; that is harmless because the intent is never
        // read.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        serviceIsLive = false;
        // Passing true also removes the ongoing notification.
        stopForeground(true);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null tells the system that clients cannot bind to this service.
        return null;
    }
}
