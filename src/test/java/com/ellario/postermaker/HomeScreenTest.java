/*
 * Drives the home screen: its three buttons, the banner ad, the daily reminder alarm, the rating
 * dialog shown on back, and the two receivers and the service that post the reminder notification.
 * Started intents are caught with Robolectric shadows instead of being launched, and package
 * manager entries decide which app can open the rating links.
 */
package com.ellario.postermaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.pm.ResolveInfo;
import android.support.v7.app.AlertDialog;
import android.widget.LinearLayout;

import com.MyNewIntentService;
import com.MyReceiver;
import com.ellario.Notification_Reciver;
import com.facebook.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest extends AppTestSupport {

    @Test
    public void homeButtonsOpenTheirScreensAndTheReminderIsSet() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        activity.findViewById(R.id.id_createNew).performClick();
        assertEquals(Editor.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.id_savedWork).performClick();
        assertEquals(LogoViewer.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.privacypolicy).performClick();
        Intent policy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        // The privacy button starts a view intent on the link from string resources.
        assertEquals(Uri.parse(activity.getString(R.string.Privacy_Policy_Link)), policy.getData());

        LinearLayout banner = activity.findViewById(R.id.banner_container);
        // The banner container's first child must be a Facebook audience AdView.
        assertTrue(banner.getChildAt(0) instanceof AdView);

        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // The alarm repeats once a day and must fire at 16:20:10, read in the default time zone
        // through Calendar.getInstance.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager).getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(16, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(20, at.get(Calendar.MINUTE));
        assertEquals(10, at.get(Calendar.SECOND));
        // Its PendingIntent targets MyReceiver, which the last test shows posting notification
        // 1252.
        assertEquals(MyReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    private static AlertDialog rateDialog(ActivityController<MainActivity> home) {
        // Back on home shows the rating dialog; the latest dialog is cast to the support
        // AlertDialog so its buttons can be pressed.
        home.get().onBackPressed();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
    }

    @Test
    public void backOnHomeAsksForARating() {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        // With checkActivities on, starting an intent that nothing resolves throws, so only
        // intents given a ResolveInfo can start; with just the web entry, the positive button must
        // fall back to the web page.
        shadowOf(app).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.ellario.postermaker"));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser("com.example.browser"));

        // no market app: the web page of the app
        press(rateDialog(home), DialogInterface.BUTTON_POSITIVE);
        assertEquals(web.getData(), shadowOf(home.get()).getNextStartedActivity().getData());
        assertTrue(home.get().isFinishing());

        // The package manager keeps the web entry, so now both links resolve and the market link
        // must be the one started.
        home = Robolectric.buildActivity(MainActivity.class).setup();
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.ellario.postermaker"));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(market, browser("com.example.market"));
        press(rateDialog(home), DialogInterface.BUTTON_POSITIVE);
        assertEquals(market.getData(), shadowOf(home.get()).getNextStartedActivity().getData());

        home = Robolectric.buildActivity(MainActivity.class).setup();
        // The negative button starts nothing and finishes home.
        press(rateDialog(home), DialogInterface.BUTTON_NEGATIVE);
        assertNull(shadowOf(home.get()).getNextStartedActivity());
        assertTrue(home.get().isFinishing());

        // billing answers unpaid: no thanks, and home stays
        home = Robolectric.buildActivity(MainActivity.class).setup();
        // The neutral button must leave home open and show no toast.
        press(rateDialog(home), DialogInterface.BUTTON_NEUTRAL);
        assertFalse(home.get().isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /**
     * A bare resolve entry with only a package and activity name, enough for the shadow package
     * manager to resolve an intent.
     */
    private static ResolveInfo browser(String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        return info;
    }

    /**
     * Every reminder shares one text and a tap intent to MainActivity; only the notification id
     * differs between senders.
     */
    private static void assertReminderPosted(int id) {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(id);
        assertNotNull(notification);
        assertEquals("New Poster are available, Click here to view", shadowOf(notification).getContentText().toString());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void theReminderPostsANotificationThatOpensHome() throws Exception {
        // MyReceiver posts id 1252 and Notification_Reciver id 1, so both notifications sit side
        // by side.
        new MyReceiver().onReceive(app, new Intent());
        assertReminderPosted(1252);
        new Notification_Reciver().onReceive(app, new Intent());
        assertReminderPosted(1);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // cancelAll clears 1252 first, so the wait below passes only once the service, started
        // with start id 1, has posted it again.
        manager.cancelAll();
        Robolectric.buildService(MyNewIntentService.class, new Intent()).create().startCommand(0, 1);
        waitFor(() -> shadowOf(manager).getNotification(1252) != null);
        assertReminderPosted(1252);
    }
}
