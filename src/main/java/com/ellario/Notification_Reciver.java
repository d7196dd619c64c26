/*
 * Posts a "new posters" notification from a broadcast, using its own channel "my_channel_01" with
 * high importance and notification id 1. Because of that id it stands apart from the notifications
 * MyReceiver and MyNewIntentService post under 1252. It builds the notification, sets its flags,
 * creates the channel on Android O and later, then posts.
 */
package com.ellario;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.ellario.postermaker.MainActivity;
import com.ellario.postermaker.R;

public class Notification_Reciver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // This builder is made without a channel id; setChannelId below supplies it.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setTicker("Poster Maker Pro");
        builder.setContentTitle("Poster Maker Pro");
        builder.setContentText("New Poster are available, Click here to view");
        builder.setAutoCancel(true);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                R.mipmap.ic_launcher));
        builder.setSmallIcon(R.mipmap.ic_launcher);

        builder.setChannelId("my_channel_01");

        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

        // Waits 1000 ms, then vibrates for 1000 ms.
        long[] VIBRATE_PATTERN = new long[]{
                1000,
                1000,
        };
        builder.setVibrate(VIBRATE_PATTERN);

        Intent mainIntent = new Intent(context, MainActivity.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PendingIntent contentIntent = PendingIntent.getActivity(context, 102, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        builder.setContentIntent(contentIntent);

        Notification notification = builder.build();
        // Assigning replaces every flag that build() set, leaving only auto-cancel, so the
        // notification is removed when tapped.
        notification.flags = Notification.FLAG_AUTO_CANCEL;

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
        // On Android O and later the channel must exist before notify; below O no channel is
        // created and notify alone posts it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    "my_channel_01","ChannelName",NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }

        notificationManager.notify(1,notification);
    }
}
