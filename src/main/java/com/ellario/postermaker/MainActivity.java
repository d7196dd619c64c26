/*
 * Home screen offering a new poster, saved work and the privacy policy. It also shows a banner ad,
 * schedules a daily reminder broadcast and handles a donation purchase through a BillingProcessor.
 * Pressing back opens a rating prompt, which finishes the activity unless Donate is chosen. The
 * billing processor is created in onCreate, receives purchase results in onActivityResult and is
 * released in onDestroy, so those three must stay paired.
 */
package com.ellario.postermaker;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.MyReceiver;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.util.Calendar;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, BillingProcessor.IBillingHandler {

    BillingProcessor bp;
    /**
     * Fixed request code: with FLAG_UPDATE_CURRENT each launch produces a matching PendingIntent.
     * setRepeating then replaces the alarm already set for it rather than adding a second one.
     */
    private static final int NOTIFICATION_REMINDER_NIGHT = 1246;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        // BillingProcessor is built from the licence key and merchant id in resources. initialize
        // starts the connection, and onBillingInitialized is called back once it is ready.
        bp = new BillingProcessor(this, getString(R.string.lisence_key), getString(R.string.merchant_id), this);
        bp.initialize();
        initListener();


        // The banner is created in code and added to banner_container before loadAd; onDestroy
        // destroys it.
        adView = new AdView(this, getString(R.string.main_activity_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd() ;

        callnotificationFunction();

    }

    // Schedules a daily reminder broadcast at 16:20:10
    private void callnotificationFunction() {

        // If 16:20:10 has already passed today, the first reminder is tomorrow's.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 16);
        calendar.set(Calendar.MINUTE, 20);
        calendar.set(Calendar.SECOND, 10);
        if (calendar.getTimeInMillis() < System.currentTimeMillis())
            calendar.add(Calendar.DAY_OF_MONTH, 1);

        PendingIntent notificationPendingIntent_night = PendingIntent.getBroadcast(this, NOTIFICATION_REMINDER_NIGHT, new Intent(this, MyReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            // RTC_WAKEUP counts in wall-clock time and wakes the device. INTERVAL_DAY repeats the
            // alarm every 24 hours from the first trigger, and the system may batch the exact
            // delivery time.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis()
                    ,AlarmManager.INTERVAL_DAY,notificationPendingIntent_night);
        }
    }

    private void initListener() {
        findViewById(R.id.id_createNew).setOnClickListener(this);
        findViewById(R.id.id_savedWork).setOnClickListener(this);
        findViewById(R.id.privacypolicy).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.id_createNew:
                startActivity(new Intent(this, Editor.class));
                break;

            case R.id.id_savedWork:
                startActivity(new Intent(this, LogoViewer.class));
                break;

            // Hands the policy link from resources to whichever app handles ACTION_VIEW for that
            // URI, such as a browser.
            case R.id.privacypolicy:
                startActivity(new Intent(Intent.ACTION_VIEW , Uri.parse(getString(R.string.Privacy_Policy_Link)))) ;
        }

    }




    @Override
    public void onBackPressed() {

        // Back press does not call super, so the activity closes only through the Yes or No
        // buttons. setCancelable(false) stops back presses or outside taps from dismissing the
        // prompt.
        AlertDialog.Builder builder= new AlertDialog.Builder(MainActivity.this);
        builder.setTitle("Rate Us 5 Star ★★★★★");
        builder.setMessage("This will help us to improve this Poster Maker");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                final Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {startActivity(intent);
                }
                catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                dialog.dismiss();
                finish();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        builder.setNeutralButton("Donate Us!", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Starts the donation purchase flow and leaves the activity open. The result
                // reaches bp through onActivityResult, and then onProductPurchased is called.
                bp.purchase(MainActivity.this, "com.donate.money");
            }
        });
        builder.create();
        builder.setCancelable(false);
        builder.show();
    }

    @Override
    public void onProductPurchased(@NonNull String productId, @Nullable TransactionDetails details) {
        Toast.makeText(MainActivity.this, "Thank You for Donating Us :)", Toast.LENGTH_LONG).show();
        // Consuming the donation product allows the same item to be bought again on a later
        // donation.
        switch (productId) {
            case "com.donate.money":
                bp.consumePurchase("com.donate.money");
                break;
        }
        bp.consumePurchase("com.donate.money");
    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    @Override
    public void onBillingError(int errorCode, @Nullable Throwable error) {

    }

    @Override
    public void onBillingInitialized() {

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // handleActivityResult returns true when the result belongs to the billing flow; only
        // other results are passed on to super.
        if (!bp.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
    @Override
    public void onDestroy() {
        // Releases the billing connection before the activity goes away; adView was assigned in
        // onCreate, so it is destroyed without a check.
        if (bp != null) {
            bp.release();
        }
        adView.destroy();
        super.onDestroy();
    }
}
