/*
 * Tests the tenant's offer form. Before each test a landlord lists a property; offerScreen then
 * walks a tenant from the search list through the details to the form. A valid offer must return
 * to the tenant's tab bar, show a toast and appear once among the landlord's applicants. An offer
 * with no move-in date must stop at a toast with nothing sent.
 */
package com.TorroBex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.TorroBex.AppRun;
import com.TorroBex.Listings;
import com.TorroBex.R;
import com.TorroBex.model.ApplicantModel;
import com.TorroBex.model.PropertyOfferList;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class MakeAppointmentActivityTest extends AppRun {

    /**
     * Token of the landlord signed up in listAProperty; landlordsApplicants reads the server with
     * it.
     */
    private String landlord;

    @Before
    public void listAProperty() throws Exception {
        landlord = signUp("1", "Lara", "lara@example.com");
        Listings.list(landlord);
    }

    /** The offer screen, from the app's start through the search list and the property's details. */
    private static Activity offerScreen() throws Exception {
        Activity detail = Listings.details(signIn("2", "Tina", "tina@example.com"));
        // Fails here if the make-appointment button never becomes enabled, rather than at the
        // later next call.
        assertTrue(idleUntil(() -> detail.findViewById(R.id.txt_make_appointment).isEnabled()));
        return next(detail, R.id.txt_make_appointment);
    }

    /**
     * Reads the offers on the landlord's properties from the first page of the applicant endpoint.
     */
    private List<PropertyOfferList> landlordsApplicants() {
        return call("GET", "applicant?page=1", ApplicantModel.class, landlord).getData().getProperty_offers();
    }

    @Test
    public void aTenantsOfferReachesTheLister() throws Exception {
        Activity offer = offerScreen();
        assertEquals("Lara Test", text(offer, R.id.title_name));

        pickDate(offer, R.id.txt_move_in_date, 30);
        type(offer, R.id.txt_offer, "2400");
        offer.findViewById(R.id.btn_submit).performClick();

        assertTrue(nextStarted(offer).getComponent().getClassName().endsWith("TenantTabBarActivity"));
        assertEquals("Offer submitted", ShadowToast.getTextOfLatestToast());
        // Exactly one applicant shows that the submit sent a single offer.
        assertEquals(1, landlordsApplicants().size());
        assertTrue(landlordsApplicants().get(0).getMessage().startsWith("Tina Test offered $2400"));
    }

    @Test
    public void anOfferWithoutAMoveInDateIsRefusedBeforeAnyRequest() throws Exception {
        Activity offer = offerScreen();
        type(offer, R.id.txt_offer, "2400");
        offer.findViewById(R.id.btn_submit).performClick();

        assertEquals(offer.getString(R.string.move_in_date_val), ShadowToast.getTextOfLatestToast());
        // The empty applicant list shows the date check stopped the submit before any request.
        assertTrue(landlordsApplicants().isEmpty());
    }
}
