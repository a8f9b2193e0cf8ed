package com.jalvitia.fontsize.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

public class PermissionHelper {

    /** Tells whether the app may write system settings; before Android M the manifest grants it. */
    public static boolean canWrite(Context context) {
        // The version check must stay first, because Settings.System.canWrite exists only from
        // Android M and the short-circuit keeps older devices from calling it.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(context);
    }

    /** Opens the system screen that grants this package write-settings permission. */
    public static void getSystemWritePermission(Context context) {
        // The package URI opens the screen for this app only; tests expect the data string
        // "package:com.jalvitia.fontsize".
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + context.getPackageName()));
        // A Service calls this too, and only a new task can be started from outside an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
