/*
 * Tests the multi-step add-property flow and its summary for a landlord. Listings.toSummary walks
 * from a given step to the summary with a price, recording into the given list what the steps
 * show. ENTERED is what the steps must show when a listing is reopened for editing. The tests
 * publish and then search, return to editing from the summary or from a published listing's
 * details, and reopen a studio. They also press next on each step with fields missing and expect a
 * toast and no new screen.
 */
package com.TorroBex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.TorroBex.AppRun;
import com.TorroBex.Listings;
import com.TorroBex.R;
import com.TorroBex.fragments.TenantListViewFragment;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LandlordAddPropertyActivityTest extends AppRun {

    /**
     * Values the reopened steps must show for the listing first made at 2100, in the order
     * toSummary visits them; the last entry still reads $2100 because it is recorded before the
     * new price is typed.
     */
    private static final List<String> ENTERED = Arrays.asList("2 bd 0.5 ba", "M5V 2T6, 300 King Street West, 12",
            "The Annex, Near the park", "Gym", "Bright loft", "dogs", "1 photos", "$2100, 850 sq ft");

    /**
     * Both the landlord's first tab bar and the one reached after publishing open the flow through
     * create_alert.
     */
    private static Activity addProperty(Activity tabs) throws Exception {
        return next(tabs, R.id.create_alert);
    }

    @Test
    public void aLandlordListsAPropertyThatASearchOfItsCityAndMyPropertiesShow() throws Exception {
        Activity tabs = signIn("1", "Lena", "lena@example.com");
        Activity summary = Listings.toSummary(addProperty(tabs), "2100", true, new ArrayList<>());
        assertEquals("$ 2100", text(summary, R.id.PropertyesPrice));
        // The summary joins street number, city, province, country and postal code, in that order.
        assertEquals("12, Toronto, Ontario, Canada, M5V 2T6", text(summary, R.id.address2));

        Activity home = next(summary, R.id.publish);
        assertTrue(home instanceof LandlordTabBarActivity);
        Listings.search(home, "Toronto");
        assertEquals("300 King Street West, Toronto", text(rows(home, TenantListViewFragment.class).getChildAt(0),
                R.id.property_city_address));

        Activity details = Listings.myFirstListing(home);
        assertEquals("Apartment", text(details, R.id.txt_ptype));
        // The view pager holds one page, matching the single photo that ENTERED records as "1
        // photos".
        assertEquals(1, ((android.support.v4.view.ViewPager) details.findViewById(R.id.view_pager)).getAdapter().getCount());
    }

    @Test
    public void backToEditShowsWhatWasEnteredAndTheSummarySendsTheChanges() throws Exception {
        Activity tabs = signIn("1", "Lena", "lena@example.com");
        Activity summary = Listings.toSummary(addProperty(tabs), "2100", true, new ArrayList<>());
        summary.findViewById(R.id.back_to_edit).performClick();
        List<String> seen = new ArrayList<>();
        Activity revised = Listings.toSummary(open(nextStarted(summary)), "2300", false, seen);
        assertEquals(ENTERED, seen);
        assertEquals("$ 2300", text(revised, R.id.PropertyesPrice));

        Activity home = next(revised, R.id.publish);
        // A new flow started after the edit, with type index 2, is expected to show "1" bedroom.
        assertEquals("1", text(Listings.type(addProperty(home), 2), R.id.bedrooms_number));
        // Only the first property the server lists is read, and it must carry the revised price.
        assertEquals("2300", Listings.listed(token(tabs)).get(0).getAsJsonObject().get("property_price").getAsString());
    }

    @Test
    public void theOwnerEditsAPublishedListingFromItsDetails() throws Exception {
        Activity tabs = signIn("1", "Lena", "lena@example.com");
        Activity summary = Listings.toSummary(addProperty(tabs), "2100", true, new ArrayList<>());
        Activity details = Listings.myFirstListing(next(summary, R.id.publish));

        details.findViewById(R.id.edit_property).performClick();
        List<String> seen = new ArrayList<>();
        Activity revised = Listings.toSummary(open(nextStarted(details)), "2500", false, seen);
        assertEquals(ENTERED, seen);
        assertTrue(next(revised, R.id.publish) instanceof LandlordTabBarActivity);
        assertEquals("Property updated", ShadowToast.getTextOfLatestToast());
        JsonArray listed = Listings.listed(token(tabs));
        // Exactly one listing remains, so the edit changed the listing in place instead of adding
        // a second one.
        assertEquals(1, listed.size());
        assertEquals("2500", listed.get(0).getAsJsonObject().get("property_price").getAsString());
    }

    @Test
    public void aPublishedStudioOpensForEditingAsAStudio() throws Exception {
        Activity tabs = signIn("1", "Lena", "lena@example.com");
        // Listed through the API with bedroom_count "Studio", so the edit step shows how a stored
        // studio comes back.
        Listings.list(token(tabs), "street_address", "5 Front Street", "property_type", "Apartment", "bedroom_count", "Studio");
        Activity details = Listings.myFirstListing(tabs);
        Activity rooms = Listings.type(next(details, R.id.edit_property), 1);
        assertEquals(rooms.getString(R.string.Studio), text(rooms, R.id.bedrooms_number));
    }

    @Test
    public void eachStepWantsItsFieldsAndClosingReturnsToTheTabBar() throws Exception {
        Activity tabs = signIn("1", "Lena", "lena@example.com");
        Activity rooms = Listings.type(addProperty(tabs), 1);
        // Type index 1 starts the bedroom count at the Studio string; one press of the bathroom
        // minus then reads "0.5".
        assertEquals(rooms.getString(R.string.Studio), text(rooms, R.id.bedrooms_number));
        rooms.findViewById(R.id.bathrooms_minus_icon_ll).performClick();
        assertEquals("0.5", text(rooms, R.id.bathrooms_number));
        Activity address = next(rooms, R.id.next_btn);

        // Each refusal is checked before the field it names is typed, which fixes the order of
        // validation: postal code, then its validity, then street number, then street address.
        assertRefused(address, R.string.Zip_Code_Must_be_Filled);
        type(address, R.id.companyCurrentAddressEditext, "A1A 1A1");
        // The unasserted wait gives the typed code time to be handled before assertRefused clears
        // the toasts.
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertRefused(address, R.string.Zip_Code_Must_be_valid);
        type(address, R.id.companyCurrentAddressEditext, "M5V 2T6");
        // A valid code is expected to fill the city with Toronto, and waiting for that keeps the
        // next check from overlapping the fill.
        idleUntil(() -> text(address, R.id.companyCurrentAddressEditext4).equals("Toronto"));
        assertRefused(address, R.string.Street_number_Must_be_Filled);
        type(address, R.id.companyCurrentAddressEditext2, "12");
        assertRefused(address, R.string.Street_Address_Must_be_Filled);
        type(address, R.id.companyCurrentAddressEditext1, "300 King Street West");

        // Three next presses go from the address step on to the description step.
        Activity description = next(next(next(address)));
        assertRefused(description, R.string.Property_description_is_required);
        type(description, R.id.description_editext, "Bright studio");
        Activity price = next(next(next(description)));
        assertRefused(price, R.string.monthly_rent_fields);
        type(price, R.id.montly_rent_editext, "1500");
        assertRefused(price, R.string.square_feet_field);
        type(price, R.id.area_editext, "400");
        Activity summary = next(price);
        // A studio shows as "0" bedrooms on the summary; with no pet picked, the no-pet layout
        // shows and the dog one does not.
        assertEquals("0", text(summary, R.id.bedroom_textview));
        assertTrue(summary.findViewById(R.id.no_pet_layout).isShown() && !summary.findViewById(R.id.dog_pet_layout).isShown());

        summary.findViewById(R.id.txt_close).performClick();
        // Closing asks for confirmation, and only after confirm() does the tab bar start.
        confirm();
        assertEquals(LandlordTabBarActivity.class.getName(), nextStarted(summary).getComponent().getClassName());
    }

    private static Activity next(Activity step) throws Exception {
        return next(step, R.id.next_btn);
    }

    /**
     * Toasts are reset first so that an older toast cannot satisfy the check; the step must show
     * the message and start no activity.
     */
    private static void assertRefused(Activity step, int message) throws Exception {
        ShadowToast.reset();
        step.findViewById(R.id.next_btn).performClick();
        assertEquals(step.getString(message), ShadowToast.getTextOfLatestToast());
        assertEquals(null, org.robolectric.Shadows.shadowOf(step).getNextStartedActivity());
    }
}
