/*
 * Tests where a tapped push notification leads. tapPush starts the messaging service with an event
 * carrying a body, screen_name and id, and takes the notification with id 0. It then starts the
 * splash with the intent saved in that notification's content intent and returns the intent the
 * splash starts next. Where a work order push leads depends on the login role kept in the default
 * shared preferences.
 */
package com.TorroBex.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.TorroBex.AppRun;
import com.TorroBex.R;
import com.TorroBex.Listings;
import com.TorroBex.activity.PropertySearchDetailActivity;
import com.TorroBex.activity.SplashActivity;
import com.TorroBex.activity.TenantTabBarActivity;
import com.TorroBex.activity.WorkOrderDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MyFirebaseMessagingServiceTest extends AppRun {

    /** A push naming a screen and an id comes in and its notification is tapped; gives the screen the splash opens. */
    private static Intent tapPush(String screen, String id) throws Exception {
        Robolectric.buildService(MyFirebaseMessagingService.class, new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("gcm.notification.body", "There is news").putExtra("screen_name", screen).putExtra("id", id))
                .create().startCommand(0, 1);
        Context app = RuntimeEnvironment.getApplication();
        Intent tapped = shadowOf(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(0).contentIntent).getSavedIntent();
        // setup takes the splash through create, start and resume before its started intent is
        // read.
        return nextStarted(Robolectric.buildActivity(SplashActivity.class, tapped).setup().get());
    }

    @Test
    public void aPushOpensTheAppOnThePropertyItNames() throws Exception {
        // The push id is the ref of a listing made by a user other than the one signed in.
        String ref = Listings.list(signUp("1", "Lara", "lara@example.com"));
        signIn("2", "Tom", "tom@example.com");

        Activity details = open(tapPush("property_detail", ref));
        assertTrue(details instanceof PropertySearchDetailActivity);
        assertTrue(idleUntil(() -> text(details, R.id.txt_contact)
                .equals(details.getString(R.string.tenant_message))));
    }

    @Test
    public void aWorkOrderPushOpensTheWorkOrderForALandlordAndTheTabBarForATenant() throws Exception {
        // Stands for a signed-in user with role 1 without going through the sign-in screens; with
        // role 1 a work order push opens its details.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("IS_LOGIN_STATUS", "1").putString("IS_LOGIN_ROLE", "1").commit();
        Intent landlord = tapPush("workorder_detail", "7");
        assertEquals(WorkOrderDetailsActivity.class.getName(), landlord.getComponent().getClassName());
        assertEquals("7", landlord.getStringExtra("WORKORDER_TYPE_ID"));
        // A second push must carry its own id, not the one of the first.
        assertEquals("8", tapPush("workorder_detail", "8").getStringExtra("WORKORDER_TYPE_ID"));

        // Only the role changes; with role 2 the same push opens the tab bar instead.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("IS_LOGIN_ROLE", "2").commit();
        assertEquals(TenantTabBarActivity.class.getName(), tapPush("workorder_detail", "7").getComponent().getClassName());
    }
}
