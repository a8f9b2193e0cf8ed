/*
 * Launches MainActivity with the package's launch intent, as the launcher would. It then prints
 * the action-bar title and the text of every leaf view on the screen and in the layout of
 * notification 1. print walks view groups depth-first, and for a leaf that is not a TextView it
 * prints the class name instead.
 */
package com.jalvitia.fontsize;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvitia.fontsize.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as the launcher does and prints what its screen and its notification show. */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        // setup drives the activity through create, start and resume, which also posts the
        // notification read below.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        System.out.println("Title: " + activity.getSupportActionBar().getTitle());
        print("Screen", activity.findViewById(android.R.id.content));
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1);
        System.out.println("Notification 1 on channel " + notification.getChannelId());
        // Inflating with a null parent gives the notification's own root view to walk.
        print("Notification", notification.contentView.apply(app, null));
    }

    private static void print(String where, View view) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(where, ((ViewGroup) view).getChildAt(i));
            }
        } else {
            System.out.println(where + ": " + (view instanceof TextView ? ((TextView) view).getText() : view.getClass().getSimpleName()));
        }
    }
}
