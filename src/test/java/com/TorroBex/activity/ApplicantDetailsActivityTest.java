/*
 * Tests the landlord's and the realtor's handling of tenants' offers. Each test signs in one user,
 * makes listings with that user's token and offers with a second user's token straight through
 * Listings, then works the app: the applicants list from drawer entry 3 (or the realtor's
 * applicant tab), one offer's details, its accept or reject buttons and the tenant's
 * notifications. The expected texts come from the Listings defaults of $1850 and 2027-01-01.
 * firstOffer and answer are used together: the first opens the details from the list's first row,
 * and the second answers and waits for that screen to finish.
 */
package com.TorroBex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.TorroBex.AppRun;
import com.TorroBex.Listings;
import com.TorroBex.R;
import com.TorroBex.fragments.AllNotificationFragment;
import com.TorroBex.fragments.TenantEditAboutFragment;
import com.TorroBex.fragments.ViewApplicantOfferFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ApplicantDetailsActivityTest extends AppRun {

    /** The landlord's drawer, Applicants, then the first offer's details, loaded. */
    private static Activity firstOffer(Activity tabs) throws Exception {
        Activity offers = drawer(tabs, 3);
        rows(offers.findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.items_view).performClick();
        Activity details = open(nextStarted(offers));
        // An empty first_name means the details have not loaded yet, so the callers' checks would
        // read blank fields.
        idleUntil(() -> !text(details, R.id.first_name).isEmpty());
        return details;
    }

    /** Answers the offer on screen with the button (accept or reject) and its confirmation. */
    private static void answer(Activity details, int button) throws Exception {
        details.findViewById(button).performClick();
        confirm();
        // The answer is done once the details screen finishes. The toast checks and the next
        // firstOffer, which reopens the list, only run after that point.
        idleUntil(details::isFinishing);
    }

    /** Tom's offer on the user's listing at 1 Bay Street. */
    private static void offer(Activity tabs) {
        // The listing is made with the signed-in user's token from tabs and the offer with Tom's
        // token, so the offer lands on the signed-in user's listing.
        Listings.offer(signUp("2", "Tom", "tom@example.com"), Listings.list(token(tabs), "street_address", "1 Bay Street"));
    }

    @Test
    public void aLandlordReadsAnOfferFromTheDrawer() throws Exception {
        Activity tabs = signIn("1", "Lena", "lena@example.com");
        offer(tabs);
        // The expected row joins the offer defaults ($1850, 2027-01-01) with the street given to
        // the listing.
        assertEquals("Tom Test offered $1850 for 1 Bay Street, moving in 2027-01-01", notice(rows(drawer(tabs, 3).findViewById(R.id.recycler_view)), 0));

        Activity details = firstOffer(tabs);
        assertEquals("Tom", text(details, R.id.first_name));
        assertEquals("1850", text(details, R.id.offer_price));
        assertEquals("2027-01-01", text(details, R.id.move_in_date));
        assertEquals("(514) 555-0199", text(details, R.id.phone_no));
    }

    @Test
    public void theApplicantsListShowsTheNextPageWhenScrolledToItsEnd() throws Exception {
        Activity tabs = signIn("1", "Lena", "lena@example.com");
        String tenant = signUp("2", "Tom", "tom@example.com");
        // Eleven different streets, 1 to 11 Bay Street, give eleven listings with one offer each,
        // so the applicants list has enough rows to page through.
        for (int i = 1; i <= 11; i++) {
            Listings.offer(tenant, Listings.list(token(tabs), "street_address", i + " Bay Street"));
        }

        scrollToNextPage(rows(drawer(tabs, 3).findViewById(R.id.recycler_view)));
    }

    @Test
    public void aRealtorSeesOffersOnTheApplicantsTab() throws Exception {
        Activity tabs = signIn("5", "Rita", "rita@example.com");
        offer(tabs);
        // The realtor reaches offers through the applicant tab in the tab bar, not through the
        // drawer.
        tabs.findViewById(R.id.applicant_item).performClick();
        RecyclerView rows = rows(tabs, ViewApplicantOfferFragment.class);
        assertEquals("Tom Test offered $1850 for 1 Bay Street, moving in 2027-01-01", notice(rows, 0));
    }

    @Test
    public void theTenantLearnsThatOneOfferWasAcceptedAndTheOtherDeclined() throws Exception {
        Activity tabs = signIn("1", "Lena", "lena@example.com");
        String tenant = signUp("2", "Tom", "tom@example.com");
        Listings.offer(tenant, Listings.list(token(tabs), "street_address", "1 Bay Street"));
        Listings.offer(tenant, Listings.list(token(tabs), "street_address", "2 Bay Street"));
        // Both offers are Tom's. The header shows 2 Bay Street on row 0, so the later offer is
        // listed first.
        Activity second = firstOffer(tabs);
        assertEquals(second.getString(R.string.offer_applicant) + " @ 2 Bay Street", text(second, R.id.header_title));
        // Once 2 Bay Street is rejected, the 1 Bay Street offer is the one firstOffer opens next.
        answer(second, R.id.reject_offfer);
        assertEquals("Offer Rejected", ShadowToast.getTextOfLatestToast());
        answer(firstOffer(tabs), R.id.accept_offer);
        assertEquals("Offer Accepted", ShadowToast.getTextOfLatestToast());

        // The stored login status is set to "0" so the app can be started again and signed in as
        // the tenant.
        PreferenceManager.getDefaultSharedPreferences(tabs).edit().putString("IS_LOGIN_STATUS", "0").commit();
        Activity tenantTabs = signIn(start(), "tom@example.com", "secret1");
        tenantTabs.findViewById(R.id.noti_item).performClick();
        RecyclerView notes = rows(tenantTabs, AllNotificationFragment.class);
        // The acceptance came after the rejection, so it is the newer notification and comes
        // first.
        assertEquals("Your offer on 1 Bay Street was accepted", notice(notes, 0));
        assertEquals("Your offer on 2 Bay Street was declined", notice(notes, 1));
    }

    @Test
    public void theApplicantsProfileOpensReadOnly() throws Exception {
        Activity tabs = signIn("1", "Lena", "lena@example.com");
        offer(tabs);
        Activity profile = next(firstOffer(tabs), R.id.view_profile);
        assertEquals(profile.getString(R.string.viewpro), text(profile, R.id.header_txt));

        View about = page(profile, TenantEditAboutFragment.class);
        assertTrue(idleUntil(() -> text(about, R.id.fname_edittext).equals("Tom")));
        // The profile opened from an offer is read-only: the name field is disabled and the upload
        // control is hidden.
        assertFalse(about.findViewById(R.id.fname_edittext).isEnabled());
        assertTrue(!profile.findViewById(R.id.upload_image).isShown());
    }
}
