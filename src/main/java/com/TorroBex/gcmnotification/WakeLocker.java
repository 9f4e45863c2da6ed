/*
 * Keeps one wake lock at a time in a static field: acquire releases any held lock before creating
 * and taking a new one, and release drops it and clears the field.
 */
package com.TorroBex.gcmnotification;

import android.content.Context;
import android.os.PowerManager;

/**
 * Holds one wake lock that turns the screen on while a notification is shown.
 */
public final class WakeLocker {

    private static PowerManager.WakeLock wakeLock;

    public static void acquire(Context context) {
        release();
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // The flags turn the screen on as the lock is taken and keep it lit briefly after release.
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP
                | PowerManager.ON_AFTER_RELEASE, "WakeLocker");
        wakeLock.acquire();
    }

    public static void release() {
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
    }
}
