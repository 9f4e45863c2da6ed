package com.TorroBex.activity;

import static com.TorroBex.Listings.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.TorroBex.AppRun;
import com.TorroBex.Listings;
import com.TorroBex.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

public class RealtorAddDetailActivityTest extends AppRun {

    private static Activity landlordDetails(Activity tabs, String... fields) throws Exception {
        tabs.findViewById(R.id.create_alert).performClick();
        Activity details = open(nextStarted(tabs));
        int[] ids = {R.id.fname_edittext, R.id.lname_edittext, R.id.phone_edittext, R.id.email_edittext};
        for (int i = 0; i < fields.length; i++) ((EditText) details.findViewById(ids[i])).setText(fields[i]);
        return details;
    }

    @Test
    public void aRealtorListsAPropertyForALandlord() throws Exception {
        signUp("1", "Lara", "lara@example.com");
        Activity tabs = signIn("5", "Rita", "rita@example.com");
        Activity details = landlordDetails(tabs, "Lara", "Stone", "5145550100", "lara@example.com");
        details.findViewById(R.id.submit).performClick();
        Activity summary = Listings.toSummary(open(nextStarted(details)), "2100", false, new ArrayList<>());
        summary.findViewById(R.id.publish).performClick();
        assertTrue(open(nextStarted(summary)) instanceof RealtorTabbarActivity);

        String ref = Listings.call("GET", "properties", Listings.token(tabs)).getAsJsonObject("data").getAsJsonArray("property_data")
                .get(0).getAsJsonObject().get("property_unique_ref_no").getAsString();
        JsonObject landlord = Listings.call("GET", "properties/" + ref, Listings.token(tabs)).getAsJsonObject("data")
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
        assertEquals("Please enter phone no", ShadowToast.getTextOfLatestToast());
        ((EditText) details.findViewById(R.id.phone_edittext)).setText("5145550100");
        details.findViewById(R.id.submit).performClick();
        assertEquals("Please enter email", ShadowToast.getTextOfLatestToast());

        ((EditText) details.findViewById(R.id.email_edittext)).setText("tom@example.com");
        details.findViewById(R.id.submit).performClick();
        idleUntil(() -> details.getString(R.string.email_already_used).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(details).getNextStartedActivity());
        ((EditText) details.findViewById(R.id.email_edittext)).setText("new.landlord@example.com");
        details.findViewById(R.id.submit).performClick();
        Activity rooms = Listings.type(open(nextStarted(details)), 1);

        rooms.findViewById(R.id.txt_close).performClick();
        Listings.confirm();
        assertEquals(RealtorTabbarActivity.class.getName(), nextStarted(rooms).getComponent().getClassName());
    }

    @Test
    public void aRealtorInvitesTheLandlordOfAListing() throws Exception {
        Activity tabs = signIn("5", "Rita", "rita@example.com");
        Listings.listing(Listings.token(tabs), "1 Bay Street", "first_name", "Lara", "last_name", "Stone",
                "email", "lara@example.com", "phone_number", "5145550100");
        Activity details = Listings.myFirstListing(tabs);
        details.findViewById(R.id.invite_landlord).performClick();
        Activity invite = open(nextStarted(details));
        assertEquals("lara@example.com", text(invite, R.id.email_edittext));

        invite.findViewById(R.id.submit).performClick();
        assertTrue(open(nextStarted(invite)) instanceof RealtorTabbarActivity);
        assertEquals("Invitation sent", ShadowToast.getTextOfLatestToast());
        Activity again = Listings.myFirstListing(tabs);
        assertEquals("Invitation Sent", text(again, R.id.invite_landlord));
        assertFalse(again.findViewById(R.id.invite_landlord).isEnabled());
    }
}
