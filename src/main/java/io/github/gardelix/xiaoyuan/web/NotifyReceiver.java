/*
 * Receives the alarms that HttpConfigurer.scheduleItems sets and posts each as a notification on
 * the "notify" channel; tapping it opens WebActivity.
 */
package io.github.gardelix.xiaoyuan.web;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.github.gardelix.xiaoyuan.R;

public final class NotifyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // Creating the channel on every alarm keeps the post working even if nothing else has
        // created it yet; creating a channel whose id already exists does not fail.
        manager.createNotificationChannel(new NotificationChannel("notify", "提醒", NotificationManager.IMPORTANCE_DEFAULT));
        // Every reminder shares this one PendingIntent, request code 0, and FLAG_UPDATE_CURRENT
        // keeps it pointing at WebActivity with no extras, so a tap only opens the main screen.
        PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, WebActivity.class), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new Notification.Builder(context, "notify")
                .setSmallIcon(R.drawable.ic_today)
                .setContentTitle(intent.getStringExtra("title"))
                .setContentText(intent.getStringExtra("body"))
                .setContentIntent(open)
                .setAutoCancel(true)
                .build();
        // Tag plus id name the notification: a reminder whose "id" matches a still-shown one
        // replaces it, and a missing id falls back to 0.
        manager.notify("notify", intent.getIntExtra("id", 0), notification);
    }
}
