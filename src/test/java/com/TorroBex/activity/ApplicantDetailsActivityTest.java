package com.TorroBex.activity;

import static com.TorroBex.Listings.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.TorroBex.AppRun;
import com.TorroBex.Listings;
import com.TorroBex.R;
import com.TorroBex.fragments.AllNotificationFragment;
import com.TorroBex.fragments.TenantEditAboutFragment;
import com.TorroBex.fragments.ViewApplicantOfferFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ApplicantDetailsActivityTest extends AppRun {

    private static String message(RecyclerView rows, int row) {
        return ((TextView) rows.getChildAt(row).findViewById(R.id.notification_tv)).getText().toString();
    }

    /** The landlord's drawer, Applicants, then the first offer's details, loaded. */
    private static Activity firstOffer(Activity tabs) throws Exception {
        Activity offers = Listings.drawer(tabs, 3);
        RecyclerView rows = offers.findViewById(R.id.recycler_view);
        idleUntil(() -> rows.getChildCount() > 0);
        rows.getChildAt(0).findViewById(R.id.items_view).performClick();
        Activity details = open(nextStarted(offers));
        idleUntil(() -> !text(details, R.id.first_name).isEmpty());
        return details;
    }

    /** Answers the offer on screen with the button (accept or reject) and its confirmation. */
    private static void answer(Activity details, int button) throws Exception {
        details.findViewById(button).performClick();
        Listings.confirm();
        idleUntil(details::isFinishing);
    }

    @Test
    public void aLandlordReadsAnOfferFromTheDrawer() throws Exception {
        Activity tabs = signIn("1", "Lena", "lena@example.com");
        Listings.offer(signUp("2", "Tom", "tom@example.com"), Listings.listing(Listings.token(tabs), "1 Bay Street"));
        Activity offers = Listings.drawer(tabs, 3);
        RecyclerView rows = offers.findViewById(R.id.recycler_view);
        idleUntil(() -> rows.getChildCount() > 0);
        assertEquals("Tom Test offered $1850 for 1 Bay Street, moving in 2027-01-01", message(rows, 0));

        Activity details = firstOffer(tabs);
        assertEquals("Tom", text(details, R.id.first_name));
        assertEquals("1850", text(details, R.id.offer_price));
        assertEquals("2027-01-01", text(details, R.id.move_in_date));
        assertEquals("(514) 555-0199", text(details, R.id.phone_no));
    }

    @Test
    public void aRealtorSeesOffersOnTheApplicantsTab() throws Exception {
        Activity tabs = signIn("5", "Rita", "rita@example.com");
        Listings.offer(signUp("2", "Tom", "tom@example.com"), Listings.listing(Listings.token(tabs), "1 Bay Street"));
        tabs.findViewById(R.id.applicant_item).performClick();
        RecyclerView rows = Listings.rows(tabs, ViewApplicantOfferFragment.class, R.id.recycler_view);
        assertEquals("Tom Test offered $1850 for 1 Bay Street, moving in 2027-01-01", message(rows, 0));
    }

    @Test
    public void theTenantLearnsThatOneOfferWasAcceptedAndTheOtherDeclined() throws Exception {
        Activity tabs = signIn("1", "Lena", "lena@example.com");
        String tenant = signUp("2", "Tom", "tom@example.com");
        Listings.offer(tenant, Listings.listing(Listings.token(tabs), "1 Bay Street"));
        Listings.offer(tenant, Listings.listing(Listings.token(tabs), "2 Bay Street"));
        Activity second = firstOffer(tabs);
        assertEquals(second.getString(R.string.offer_applicant) + " @ 2 Bay Street", text(second, R.id.header_title));
        answer(second, R.id.reject_offfer);
        assertEquals("Offer Rejected", ShadowToast.getTextOfLatestToast());
        answer(firstOffer(tabs), R.id.accept_offer);
        assertEquals("Offer Accepted", ShadowToast.getTextOfLatestToast());

        PreferenceManager.getDefaultSharedPreferences(tabs).edit().putString("IS_LOGIN_STATUS", "0").commit();
        Activity signin = start();
        ((EditText) signin.findViewById(R.id.email_edittext)).setText("tom@example.com");
        ((EditText) signin.findViewById(R.id.password_edittext)).setText("secret1");
        signin.findViewById(R.id.signin_btn).performClick();
        Activity tenantTabs = open(nextStarted(signin));
        tenantTabs.findViewById(R.id.noti_item).performClick();
        RecyclerView notes = Listings.rows(tenantTabs, AllNotificationFragment.class, R.id.recycler_view);
        assertEquals("Your offer on 1 Bay Street was accepted", message(notes, 0));
        assertEquals("Your offer on 2 Bay Street was declined", message(notes, 1));
    }

    @Test
    public void theApplicantsProfileOpensReadOnly() throws Exception {
        Activity tabs = signIn("1", "Lena", "lena@example.com");
        Listings.offer(signUp("2", "Tom", "tom@example.com"), Listings.listing(Listings.token(tabs), "1 Bay Street"));
        Activity details = firstOffer(tabs);
        details.findViewById(R.id.view_profile).performClick();
        Activity profile = open(nextStarted(details));
        assertEquals(profile.getString(R.string.viewpro), text(profile, R.id.header_txt));

        EditText[] name = new EditText[1];
        idleUntil(() -> {
            for (Fragment f : ((FragmentActivity) profile).getSupportFragmentManager().getFragments())
                if (f instanceof TenantEditAboutFragment && f.getView() != null) name[0] = f.getView().findViewById(R.id.fname_edittext);
            return name[0] != null && name[0].getText().toString().equals("Tom");
        });
        assertEquals("Tom", name[0].getText().toString());
        assertFalse(name[0].isEnabled());
        assertTrue(!profile.findViewById(R.id.upload_image).isShown());
    }
}
