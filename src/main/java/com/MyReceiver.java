/*
 * Posts the same "new posters" notification as MyNewIntentService, but directly inside a broadcast
 * receiver, with the channel id written out as literals. onReceive builds the notification and
 * attaches a MainActivity tap action. It then makes sure the channel exists on Android O and later
 * and posts under id 1252, so it replaces rather than duplicates a notification from the service.
 */
package com;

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

public class MyReceiver extends BroadcastReceiver {

    /**
     * Runs on the main thread within the broadcast's time limit, and decoding the launcher bitmap
     * here counts toward that time.
     */
    @Override
    public void onReceive(Context context, Intent intent) {

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder mBuilder;
        mBuilder = new NotificationCompat.Builder(context, "MY_NOTIFICATION_CHANNEL_ID_HHHHHH");
        mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        mBuilder.setTicker("Poster Maker Pro");
        mBuilder.setContentTitle("Poster Maker Pro");
        mBuilder.setContentText("New Poster are available, Click here to view");
        mBuilder.setAutoCancel(true);
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                R.mipmap.ic_launcher));
        mBuilder.setSmallIcon(R.mipmap.ic_launcher);

        mBuilder.setChannelId("MY_NOTIFICATION_CHANNEL_ID_HHHHHH");
        mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

        // Waits 1000 ms, then vibrates for 1000 ms.
        long[] VIBRATE_PATTERN = new long[]{
                1000,
                1000,

        };

        mBuilder.setVibrate(VIBRATE_PATTERN);


        Intent mainIntent = new Intent(context, MainActivity.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Request code 102 and the same MainActivity intent as the other notifiers, so they share
        // one PendingIntent that FLAG_UPDATE_CURRENT refreshes.
        mBuilder.setContentIntent(PendingIntent.getActivity(context, 102, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            // This literal must match the builder's channel id above, or the notification would
            // have no channel to post to on Android O and later.
            NotificationChannel mNotificationChannel = new NotificationChannel("MY_NOTIFICATION_CHANNEL_ID_HHHHHH", "Poster_maker_free", importance);
            mNotificationManager.createNotificationChannel(mNotificationChannel);
            mNotificationManager.notify(1252, mBuilder.build());
        } else {

            mNotificationManager.notify(1252, mBuilder.build());
        }
    }
}
