/*
 * Builds and posts a "new posters" notification each time the service handles an intent, without
 * reading the intent's contents. onHandleIntent configures a NotificationCompat builder with text,
 * icons, sound, vibration and a tap action that opens MainActivity. On Android O and later it
 * registers the channel before posting. The channel id and notification id 1252 match those in
 * MyReceiver, so a post from either replaces the other's notification instead of adding a second
 * one.
 */
package com;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.ellario.postermaker.MainActivity;
import com.ellario.postermaker.R;

public class MyNewIntentService extends IntentService {

    //Notification parameteres
    private NotificationManager mNotificationManager;
    /**
     * Given to both the builder and the NotificationChannel; on Android O and later a notification
     * is only shown if a channel with this id exists.
     */
    private static final String CHANNEL_ID = "MY_NOTIFICATION_CHANNEL_ID_HHHHHH";
    private static final int NOTIFICATION_ID = 1253 - 810;
    private PendingIntent contentIntent;

    public MyNewIntentService() {
        super("MyNewIntentService");
    }

    /**
     * Runs on the IntentService worker thread, so decoding the icon bitmap does not block the UI.
     */
    @Override
    protected void onHandleIntent(Intent workIntent) {
        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);


        NotificationCompat.Builder mBuilder;
        mBuilder = new NotificationCompat.Builder(MyNewIntentService.this, CHANNEL_ID);
        mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        mBuilder.setTicker("Poster Maker Pro");
        mBuilder.setContentTitle("Poster Maker Pro");
        mBuilder.setContentText("New Poster are available, Click here to view");
        mBuilder.setAutoCancel(true);
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(),
                R.mipmap.ic_launcher));
        mBuilder.setSmallIcon(R.mipmap.ic_launcher);

        mBuilder.setChannelId(CHANNEL_ID);
        mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

        // The first entry is the delay before vibrating and the second the time to vibrate, so the
        // device waits 1000 ms and then vibrates for 1000 ms.
        long[] VIBRATE_PATTERN = new long[]{
                1000,
                1000,

        };

        mBuilder.setVibrate(VIBRATE_PATTERN);


        Intent mainIntent = new Intent(this, MainActivity.class);
        // If MainActivity is already in the task, the activities above it are closed rather than a
        // second copy being stacked.
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Request code 102 with FLAG_UPDATE_CURRENT reuses an equal pending intent under 102 and
        // updates its extras; MyReceiver and Notification_Reciver ask for the same one.
        mBuilder.setContentIntent(PendingIntent.getActivity(this, 102, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mNotificationChannel = new NotificationChannel(CHANNEL_ID, "Poster_maker_free", importance);
            mNotificationManager.createNotificationChannel(mNotificationChannel);
            mNotificationManager.notify(1252, mBuilder.build());
        } else {

            mNotificationManager.notify(1252, mBuilder.build());
        }

    }
}
