/*
 * Main screen that loads two banner ads, asks for permission to write system settings when it is
 * missing, and posts a persistent notification. Preset buttons call onClickAdjust, which writes a
 * fixed font scale into system settings. The notification's three buttons send the commands
 * BIGGER, SMALLER and RESET to FontSizeService, which changes the scale relative to its current
 * value. Both paths depend on the same write-settings permission, so each checks it again before
 * writing.
 */
package com.jalvitia.fontsize.activity;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.jalvitia.fontsize.R;
import com.jalvitia.fontsize.service.FontSizeService;
import com.jalvitia.fontsize.util.PermissionHelper;

public class MainActivity extends AppCompatActivity {

    private AdView mAdViewUpper;
    private AdView mAdViewLower;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setTitle(R.string.app_title);
        // The ads SDK is initialized before either banner sends its request.
        MobileAds.initialize(this, getResources().getString(R.string.admob_application_id));

        mAdViewUpper = findViewById(R.id.adViewUpper);
        AdRequest adRequestUpper = new AdRequest.Builder().build();
        mAdViewUpper.loadAd(adRequestUpper);

        mAdViewLower = findViewById(R.id.adView);
        AdRequest adRequestLower = new AdRequest.Builder().build();
        mAdViewLower.loadAd(adRequestLower);

        // The activity carries on whether or not permission is granted here, so onClickAdjust and
        // the service check it again before every write.
        if (!PermissionHelper.canWrite(this)) {
            PermissionHelper.getSystemWritePermission(this);
        }

        notifyOnce();
    }

    /**
     * Maps the clicked view's id to an absolute scale, so btn16 gives 1.6 however large the text
     * already is. Any id not listed keeps the 1.0f default, which sets the font back to normal
     * size.
     */
    public void onClickAdjust(View view) {
        float factor = 1.0f;
        switch (view.getId()) {
            case R.id.btn12:
                factor = 1.2f;
                break;
            case R.id.btn14:
                factor = 1.4f;
                break;
            case R.id.btn16:
                factor = 1.6f;
                break;
            case R.id.btn18:
                factor = 1.8f;
                break;
            case R.id.btn20:
                factor = 2f;
                break;
        }
        // Without permission the tap only requests it and writes nothing, so the user has to tap
        // again once it is granted.
        if (PermissionHelper.canWrite(this)) {
            Settings.System.putFloat(getBaseContext().getContentResolver(), Settings.System.FONT_SCALE, factor);
        } else {
            PermissionHelper.getSystemWritePermission(this);
        }
    }

    /**
     * Runs on every onCreate, and posting under the fixed id 1 replaces any earlier notification
     * rather than adding a second one.
     */
    private void notifyOnce() {
        Log.d("ONCE", "notifyOnce: ");
        NotificationManager mNotifyMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        Intent targetIntent = new Intent(this, MainActivity.class);
        targetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, targetIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent buttonIntent1 = new Intent(this, FontSizeService.class);
        buttonIntent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        buttonIntent1.putExtra("BUTTON", "BIGGER");

        Intent buttonIntent2 = new Intent(this, FontSizeService.class);
        buttonIntent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        buttonIntent2.putExtra("BUTTON", "SMALLER");

        Intent buttonIntent3 = new Intent(this, FontSizeService.class);
        buttonIntent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        buttonIntent3.putExtra("BUTTON", "RESET");

        // The three intents differ only in their extras, and PendingIntent matching ignores
        // extras. Distinct request codes 0, 1 and 2 keep them apart; with one shared code, every
        // button would send the same command. FLAG_CANCEL_CURRENT drops any earlier pending intent
        // with the same code before creating a new one.
        PendingIntent pendingButtonIntent1 = PendingIntent.getService(this, 0, buttonIntent1, PendingIntent.FLAG_CANCEL_CURRENT);
        PendingIntent pendingButtonIntent2 = PendingIntent.getService(this, 1, buttonIntent2, PendingIntent.FLAG_CANCEL_CURRENT);
        PendingIntent pendingButtonIntent3 = PendingIntent.getService(this, 2, buttonIntent3, PendingIntent.FLAG_CANCEL_CURRENT);

        RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.notification);
        contentView.setOnClickPendingIntent(R.id.btn_bigger, pendingButtonIntent1);
        contentView.setOnClickPendingIntent(R.id.btn_reset, pendingButtonIntent3);
        contentView.setOnClickPendingIntent(R.id.btn_smaller, pendingButtonIntent2);

        NotificationCompat.Builder builder;
        // From Android 8 onward a notification must be posted to a channel. Creating a channel
        // that already exists again does nothing, so the repeated call on each launch is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channel = "bigger_font";
            String description = "Bigger Font";
            int importance = NotificationManager.IMPORTANCE_LOW;

            NotificationChannel mChannel = new NotificationChannel(channel, description, importance);
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(mChannel);
            builder = new NotificationCompat.Builder(this, channel);
        } else {
            builder = new NotificationCompat.Builder(this);
        }

        // The custom RemoteViews layout provides the body and the buttons. VISIBILITY_SECRET hides
        // the notification on a secure lock screen.
        builder.setSmallIcon(R.drawable.ic_baseline_format_size_24px)
                .setContent(contentView)
                .setContentIntent(contentIntent)
                .setPriority(Notification.PRIORITY_LOW)
                .setVisibility(NotificationCompat.VISIBILITY_SECRET)
                .setAutoCancel(false);

        Notification notification = builder.getNotification();
        // These flags keep the notification from being cleared by a swipe or "clear all", so it
        // stays on screen as a control panel.
        notification.flags |= Notification.FLAG_NO_CLEAR | Notification.FLAG_ONGOING_EVENT;

        mNotifyMgr.notify(1, notification);
    }
}
