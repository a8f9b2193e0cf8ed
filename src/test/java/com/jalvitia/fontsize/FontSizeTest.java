/*
 * Robolectric tests that drive MainActivity and FontSizeService and check what they leave behind:
 * the font scale stored in system settings, the notification posted under id 1, and the
 * write-settings screen opened when permission is missing. Each test starts the activity first,
 * because the notification that the service tests tap is the one posted at start. The helpers
 * consume Robolectric's queues of started activities and services, so each assertion looks at the
 * next intent in order.
 */
package com.jalvitia.fontsize;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;
import android.widget.FrameLayout;

import com.jalvitia.fontsize.activity.MainActivity;
import com.jalvitia.fontsize.service.FontSizeService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FontSizeTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private float scale() {
        // -1 comes back only when nothing has written FONT_SCALE, so it marks a refused write.
        return Settings.System.getFloat(app.getContentResolver(), Settings.System.FONT_SCALE, -1f);
    }

    private void denyWriteSettings() {
        // Setting this app op to errored makes Settings.System.canWrite report false for this
        // package.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(
                AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
    }

    private void assertSettingsScreenOpened() {
        // Takes the next intent off the started-activity queue, so two calls check two separate
        // launches.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, intent.getAction());
        assertEquals("package:com.jalvitia.fontsize", intent.getDataString());
    }

    private Notification notification() {
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1);
    }

    /** Taps a notification button and runs the service intent that the tap starts. */
    private float tapInNotification(int id) {
        notification().contentView.apply(app, new FrameLayout(app)).findViewById(id).performClick();
        // A click only queues the service intent, so the service's work runs here before the scale
        // is read.
        Robolectric.buildIntentService(FontSizeService.class, shadowOf(app).getNextStartedService()).handleIntent();
        return scale();
    }

    @Test
    public void startShowsScreenPostsNotificationAndAsksForPermission() {
        denyWriteSettings();
        MainActivity activity = start();
        assertEquals(activity.getString(R.string.app_title), activity.getSupportActionBar().getTitle());
        assertSettingsScreenOpened();
        Notification notification = notification();
        assertEquals("bigger_font", notification.getChannelId());
        assertEquals(R.drawable.ic_baseline_format_size_24px, notification.getSmallIcon().getResId());
        // Masking out other flags means only these two are required.
        int sticky = Notification.FLAG_NO_CLEAR | Notification.FLAG_ONGOING_EVENT;
        assertEquals(sticky, notification.flags & sticky);

        activity.findViewById(R.id.btn12).performClick();
        // The denied click leaves the setting unwritten and opens the permission screen again.
        assertEquals(-1f, scale(), 0);
        assertSettingsScreenOpened();
    }

    @Test
    public void sizeButtonsSetTheirScale() {
        MainActivity activity = start();
        int[] ids = {R.id.btn12, R.id.btn14, R.id.btn16, R.id.btn18, R.id.btn20};
        float[] scales = {1.2f, 1.4f, 1.6f, 1.8f, 2f};
        for (int i = 0; i < ids.length; i++) {
            activity.findViewById(ids[i]).performClick();
            assertEquals(scales[i], scale(), 0);
        }
    }

    @Test
    public void resetButtonSetsScaleOne() {
        MainActivity activity = start();
        activity.findViewById(R.id.btn20).performClick();
        activity.findViewById(R.id.btn10).performClick();
        assertEquals(1f, scale(), 0);
    }

    @Test
    public void notificationButtonsStepFromCurrentScale() {
        start();
        RuntimeEnvironment.setFontScale(1.4f);
        // Both steps start from the configured 1.4, not from the stored value: 1.4 + 0.2 = 1.6 and
        // 1.4 - 0.2 = 1.2. The tolerance absorbs float rounding.
        assertEquals(1.6f, tapInNotification(R.id.btn_bigger), 1e-6);
        assertEquals(1.2f, tapInNotification(R.id.btn_smaller), 1e-6);
        assertEquals(1f, tapInNotification(R.id.btn_reset), 0);
        RuntimeEnvironment.setFontScale(0.2f);
        // At 0.2, a smaller step leaves the scale at 0.2 rather than going lower.
        assertEquals(0.2f, tapInNotification(R.id.btn_smaller), 1e-6);
    }

    @Test
    public void serviceWithoutPermissionAsksForIt() {
        start();
        // Permission is denied only after start, so the activity's launch checks ran with it
        // granted.
        denyWriteSettings();
        assertEquals(-1f, tapInNotification(R.id.btn_bigger), 0);
        assertSettingsScreenOpened();
    }

    @Test
    public void notificationBodyOpensMainActivity() throws Exception {
        start();
        // Sending the content intent acts as a tap on the notification body.
        notification().contentIntent.send();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
