/*
 * Runs on the IntentService worker thread. It saves the token field to the "MyPref" preferences
 * under "Device_Token", reads the device ANDROID_ID, calls the two token helpers and reports the
 * outcome by local broadcast. Receivers of REGISTRATION_SUCCESS get the token as the "token"
 * extra; any exception in the try block makes the broadcast REGISTRATION_ERROR instead.
 */
package com.TorroBex.gcmnotification;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.android.gms.gcm.GcmPubSub;
import com.google.android.gms.iid.InstanceID;

import java.io.IOException;

public class RegistrationIntentService extends IntentService {

    public static final String REGISTRATION_ERROR = "RegistrationError";
    public static final String REGISTRATION_SUCCESS = "RegistrationSuccess";
    private static final String TAG = "RegIntentService";
    private static final String[] TOPICS = {"global"};
    Context context;
    String token;
    private String android_id;

    public RegistrationIntentService() {

        // The name passed to IntentService is used for its worker thread.
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        Intent registrationComplete = null;
        try {
             /** Getting the device information */

            InstanceID instanceID = InstanceID.getInstance(this);

            // GCM token for the device
            Log.i(TAG, "GCM Registration Token: " + token);
            Log.i(TAG, "Instance ID: " + instanceID);
            // Mode 0 is Context.MODE_PRIVATE.
            SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPref", 0); // 0 - for private mode
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("Device_Token", token); // Storing string
            // commit writes synchronously, which is acceptable here because onHandleIntent runs
            // off the main thread.
            editor.commit(); // commit changes
            // Built before the later steps. If any of them throws, the catch replaces it with the
            // error intent, so success is broadcast only when every step finishes.
            registrationComplete = new Intent(
                    REGISTRATION_SUCCESS);
            registrationComplete.putExtra("token", token);

            android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);

            Log.i(TAG, "Device ID: " + android_id);

            sendRegistrationToServer(token);

            subscribeTopics(token);

        } catch (Exception e) {

            Log.d(TAG, "Failed to complete token refresh", e);
            Log.w("GCMRegIntentService", "Registration error");
            registrationComplete = new Intent(
                    REGISTRATION_ERROR);
        }
        // Both the try and the catch assign the intent, so one outcome is broadcast for each
        // handled intent.
        LocalBroadcastManager.getInstance(this).sendBroadcast(
                registrationComplete);
    }

    private void sendRegistrationToServer(String token) {

        // Add custom implementation, as needed.
    }

    private void subscribeTopics(String token) throws IOException {

        GcmPubSub.getInstance(this);

        for (String topic : TOPICS) {

        }
    }
}
