/*
 * Tests a realtor listing a property on a landlord's behalf. landlordDetails opens the
 * landlord-details form from the tab bar and fills as many fields as it is given, in the order
 * first name, last name, phone, e-mail. The tests follow a full listing to publish and read the
 * landlord's details back from the server; check each missing or already-used field in turn, then
 * that closing the next screen returns to the realtor's tab bar; and send an invitation to a
 * listing's landlord, after which the button reads as sent and is disabled.
 */
package com.TorroBex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.TorroBex.AppRun;
import com.TorroBex.Listings;
import com.TorroBex.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

public class RealtorAddDetailActivityTest extends AppRun {

    /**
     * More than four fields would run past ids; fewer leave the later boxes empty.
     */
    private static Activity landlordDetails(Activity tabs, String... fields) throws Exception {
        Activity details = next(tabs, R.id.create_alert);
        int[] ids = {R.id.fname_edittext, R.id.lname_edittext, R.id.phone_edittext, R.id.email_edittext};
        for (int i = 0; i < fields.length; i++) type(details, ids[i], fields[i]);
        return details;
    }

    @Test
    public void aRealtorListsAPropertyForALandlord() throws Exception {
        signUp("1", "Lara", "lara@example.com");
        Activity tabs = signIn("5", "Rita", "rita@example.com");
        Activity details = landlordDetails(tabs, "Lara", "Stone", "5145550100", "lara@example.com");
        // Listings.toSummary runs the remaining listing steps up to the summary, where publish is
        // tapped.
        Activity summary = Listings.toSummary(next(details, R.id.submit), "2100", false, new ArrayList<>());
        assertTrue(next(summary, R.id.publish) instanceof RealtorTabbarActivity);

        // The realtor's first listing is this one, so its reference leads to the landlord info
        // saved with it.
        String ref = Listings.listed(token(tabs)).get(0).getAsJsonObject().get("property_unique_ref_no").getAsString();
        JsonObject landlord = call("GET", "properties/" + ref, JsonObject.class, token(tabs)).getAsJsonObject("data")
                .getAsJsonObject("landlordinfo_data");
        assertEquals("Stone", landlord.get("last_name").getAsString());
        assertEquals("lara@example.com", landlord.get("email").getAsString());
    }

    @Test
    public void theLandlordsDetailsAreCheckedAndClosingReturnsToTheRealtorsTabBar() throws Exception {
        signUp("2", "Tom", "tom@example.com");
        Activity tabs = signIn("5", "Rita", "rita@example.com");
        Activity details = landlordDetails(tabs, "Lara", "Stone");
        details.findViewById(R.id.submit).performClick();
        // With only the names typed, submit stops at the phone, then at the e-mail, one toast
        // each.
        assertEquals("Please enter phone no", ShadowToast.getTextOfLatestToast());
        type(details, R.id.phone_edittext, "5145550100");
        details.findViewById(R.id.submit).performClick();
        assertEquals("Please enter email", ShadowToast.getTextOfLatestToast());

        type(details, R.id.email_edittext, "tom@example.com");
        details.findViewById(R.id.submit).performClick();
        // Tom's e-mail is already registered, so the form must refuse it and start no screen.
        idleUntil(() -> details.getString(R.string.email_already_used).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(details).getNextStartedActivity());
        type(details, R.id.email_edittext, "new.landlord@example.com");
        // A new e-mail lets submit start the next screen, which Listings.type moves on from.
        Activity rooms = Listings.type(next(details, R.id.submit), 1);

        // Closing mid-listing asks for confirmation; confirm accepts it and the realtor's tab bar
        // starts.
        rooms.findViewById(R.id.txt_close).performClick();
        confirm();
        assertEquals(RealtorTabbarActivity.class.getName(), nextStarted(rooms).getComponent().getClassName());
    }

    @Test
    public void aRealtorInvitesTheLandlordOfAListing() throws Exception {
        Activity tabs = signIn("5", "Rita", "rita@example.com");
        // The listing carries the landlord's details, so the invite form can prefill the e-mail.
        Listings.list(token(tabs), "street_address", "1 Bay Street", "first_name", "Lara", "last_name", "Stone",
                "email", "lara@example.com", "phone_number", "5145550100");
        Activity details = Listings.myFirstListing(tabs);
        Activity invite = next(details, R.id.invite_landlord);
        assertEquals("lara@example.com", text(invite, R.id.email_edittext));

        assertTrue(next(invite, R.id.submit) instanceof RealtorTabbarActivity);
        assertEquals("Invitation sent", ShadowToast.getTextOfLatestToast());
        // Reopening the listing shows the invite button relabelled and disabled after one
        // invitation.
        Activity again = Listings.myFirstListing(tabs);
        assertEquals("Invitation Sent", text(again, R.id.invite_landlord));
        assertFalse(again.findViewById(R.id.invite_landlord).isEnabled());
    }
}
