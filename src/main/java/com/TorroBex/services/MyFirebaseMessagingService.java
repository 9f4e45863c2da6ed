/*
 * Turns incoming push messages into a system notification that opens SplashActivity when tapped.
 * onMessageReceived logs any data payload, drops messages with no notification payload, and passes
 * the rest to sendNotification. sendNotification copies the sender, the body, the data map and its
 * "screen_name" and "id" entries into the launch intent's extras. Every notification uses ID 0 and
 * PendingIntent request code 0, so each new message replaces the one before it instead of
 * stacking.
 */
package com.TorroBex.services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.TorroBex.R;
import com.TorroBex.activity.SplashActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "Dev_FCM";

    private String fcmMessageFrom;
    private Map<String, String> fcmMessageData;
    private String fcmMessageNotificationBody;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            // The map prints in Map.toString form, for example {id=7, screen_name=home}.
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
        }

        // Nothing to show without a notification payload.
        if (remoteMessage.getNotification() == null) {
            return;
        }

        this.fcmMessageFrom = remoteMessage.getFrom();
        this.fcmMessageData = remoteMessage.getData();
        this.fcmMessageNotificationBody = remoteMessage.getNotification().getBody();

        // sendNotification calls getNotification() again without a null check, so it depends on
        // the early return above.
        sendNotification(remoteMessage);

    }

    /**
     * Create and show a simple notification containing the received FCM message.
     */

    private void sendNotification(RemoteMessage remoteMessage) {

        String messageBody=remoteMessage.getNotification().getBody();

        Log.d(TAG, "sendNotification(): messageBody = " + messageBody);

        // get returns null when the data payload has no "id" key, so the extra below then holds
        // null.
        String id = remoteMessage.getData().get("id");
        // Pass the message details on to the activity opened when the user taps the notification

        Intent intent = new Intent(this,SplashActivity.class);
        intent.putExtra("messageBody", messageBody);
        intent.putExtra("from", remoteMessage.getFrom());
        // The data map goes over as its toString text rather than as a map, so the receiving
        // activity gets a string such as {id=7, screen_name=home}.
        intent.putExtra("data", remoteMessage.getData().toString());
        intent.putExtra("message_body", remoteMessage.getNotification().getBody());
        intent.putExtra("screen_name", remoteMessage.getData().get("screen_name"));
        intent.putExtra("id", id);
        // If SplashActivity is already in the task, the activities above it are closed and that
        // instance receives the intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this pending intent be sent only once; FLAG_UPDATE_CURRENT gives it this message's extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */,
                intent ,PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.app_icon)
                .setContentTitle("TorroBex")
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // A fixed ID of 0 makes each call overwrite the notification already showing.
        notificationManager.notify(0 , notificationBuilder.build());

    }


}
