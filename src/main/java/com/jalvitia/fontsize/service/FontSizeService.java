/*
 * Handles the notification's button commands on the IntentService worker thread. It reads the
 * current font scale from its own configuration, adjusts it by 0.2 or resets it to 1.0, and writes
 * the result to system settings. If permission is missing, it requests it and skips the command.
 */
package com.jalvitia.fontsize.service;

import android.app.IntentService;
import android.content.Intent;
import android.provider.Settings;

import com.jalvitia.fontsize.util.PermissionHelper;

public class FontSizeService extends IntentService {

    public FontSizeService() {
        super("FontSizeService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (PermissionHelper.canWrite(this)) {
            processCommand(intent);
        } else {
            PermissionHelper.getSystemWritePermission(this);
        }
    }

    private void processCommand(Intent intent) {
        String command = intent.getStringExtra("BUTTON");
        // Example: 1.0 with BIGGER becomes 1.2. An unrecognised command writes the current value
        // back unchanged, and a missing extra makes the switch throw a NullPointerException.
        float factor = getResources().getConfiguration().fontScale;
        switch (command) {
            case "BIGGER":
                factor += 0.2;
                break;
            case "SMALLER":
                // Repeated taps stop at 0.2, so the scale never reaches zero.
                factor -= 0.2;
                factor = Math.max(factor, 0.2f);
                break;
            case "RESET":
                factor = 1.0f;
        }
        Settings.System.putFloat(getBaseContext().getContentResolver(), Settings.System.FONT_SCALE, factor);
    }

}
