/*
 * Receives push messages, takes the "message" string from each data bundle and posts it as a
 * high-priority, auto-cancelling notification. Each post gets an id taken from the current time,
 * so messages normally appear as separate entries. A static counter is shown as the notification
 * number and advances after every post.
 */
package com.TorroBex.gcmnotification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.TorroBex.R;
import com.google.android.gms.gcm.GcmListenerService;

import java.util.HashSet;

public class GcmMessageHandler extends GcmListenerService {


    private static final String TAG = "GcmMessageHandler";

    private HashSet<String> notifications = null;
    private HashSet<String> userNotificationMessage = null;
    Context context;
    int notificationCOunt = 0;
    private static final int MAX_ALLOWED_LINES = 5;
    static final String GROUP_KEY_EMAILS = "group_key_emails";
    private NotificationCompat.Builder mBuilder;
    private Notification notification;
    String message;
    private Bitmap mDefaultLargeIconBitmap;
    private NotificationManager mNotificationManager;
    /**
     * Static, so it is shared by every instance of the service in the process and starts again
     * from 0 when the process restarts.
     */
    private static int notificationCount = 0;
    int numberofstrings = 5;
    public static final int NOTIFICATION_ID = 1;

    @Override
    public void onMessageReceived(String from, Bundle data) {
        // A bundle without this key yields null, which the string concatenation below turns into
        // the text "null has been reached in Office".
        message = data.getString("message");

        Log.d("info", "" + message);

        sendNotification(message);
    }

    private void sendNotification(String messageText) {
        // The long millisecond time is cut to its low 32 bits, so the id may be negative. Two
        // messages in the same millisecond share an id, and the second replaces the first.
        int requestID = (int) System.currentTimeMillis();
        NotificationCompat.Builder noBuilder = new NotificationCompat.Builder(this);
        noBuilder.setSmallIcon(R.drawable.mr_ic_play_light);
        noBuilder.setContentTitle("Acme Studio");
        noBuilder.setTicker("New Message Alert!");
        noBuilder.setContentText(messageText + " has been reached in Office");
        noBuilder.setGroupSummary(true);
        noBuilder.setWhen(System.currentTimeMillis());
        noBuilder.setLargeIcon(mDefaultLargeIconBitmap);
        noBuilder.setCategory(NotificationCompat.CATEGORY_MESSAGE);
        noBuilder.setDefaults(Notification.DEFAULT_ALL);
        noBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
        // The count is read before the increment below, so the first notification shows 0.
        noBuilder.setNumber(notificationCount);
        // This call replaces the defaults set above, leaving sound, vibration and lights.
        noBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);
        noBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notif = noBuilder.build();
        notif.flags |= Notification.FLAG_AUTO_CANCEL;

        notificationManager.notify(requestID, notif);

        WakeLocker.acquire(getApplicationContext());
        notificationCount++;
        WakeLocker.release();
    }
}
