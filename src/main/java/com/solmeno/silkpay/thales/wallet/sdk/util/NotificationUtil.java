/*
 * Builds the ongoing notification shown while work runs in the foreground, titled with the app
 * name and carrying the given text. On API 26 and up, getNotification first has showChannel
 * register a low-importance channel under channelId and then uses a builder bound to that channel.
 * On older versions it uses a plain builder.
 */
package com.solmeno.silkpay.thales.wallet.sdk.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.solmeno.silkpay.R;

public class NotificationUtil
{
    public static Notification getNotification(Context context, String notificationContent, String channelId)
    {
        AppLogger.d("TAG", "Notification is initialized in foreground");
        Notification.Builder builder;

        // Notification channels and the channel-bound Builder constructor exist only from API 26
        // (O).
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = showChannel(context,channelId);
        }else {
            builder = new Notification.Builder(context);
        }
        // The second setAutoCancel call wins, so the notification is built with auto-cancel on.
        // PRIORITY_MAX only affects devices below API 26; from API 26 the channel importance
        // decides instead.
        return builder.setAutoCancel(false)
                .setOngoing(true)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setAutoCancel(true)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(notificationContent)
                .setPriority(Notification.PRIORITY_MAX)
                .build();
    }

    private static Notification.Builder showChannel(Context context, String channelId) {
        // The channel id also serves as the channel's visible name.
        NotificationChannel channel = new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_LOW);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(channel);
        return new Notification.Builder(context, channelId);
    }
}
