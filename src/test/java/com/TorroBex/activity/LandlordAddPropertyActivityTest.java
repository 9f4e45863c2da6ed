package com.TorroBex.activity;

import static com.TorroBex.Listings.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.TorroBex.AppRun;
import com.TorroBex.Listings;
import com.TorroBex.R;
import com.TorroBex.fragments.TenantListViewFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LandlordAddPropertyActivityTest extends AppRun {

    private static final List<String> ENTERED = Arrays.asList("2 bd 0.5 ba", "M5V 2T6, 300 King Street West, 12",
            "The Annex, Near the park", "Gym", "Bright loft", "dogs", "1 photos", "$2100, 850 sq ft");

    private static Activity addProperty(Activity tabs) throws Exception {
        tabs.findViewById(R.id.create_alert).performClick();
        return open(nextStarted(tabs));
    }

    @Test
    public void aLandlordListsAPropertyThatASearchOfItsCityAndMyPropertiesShow() throws Exception {
        Activity tabs = signIn("1", "Lena", "lena@example.com");
        Activity summary = Listings.toSummary(addProperty(tabs), "2100", true, new ArrayList<>());
        assertEquals("$ 2100", text(summary, R.id.PropertyesPrice));
        assertEquals("12, Toronto, Ontario, Canada, M5V 2T6", text(summary, R.id.address2));

        summary.findViewById(R.id.publish).performClick();
        Activity home = open(nextStarted(summary));
        assertTrue(home instanceof LandlordTabBarActivity);
        AutoCompleteTextView search = home.findViewById(R.id.search_view);
        search.setText("Toronto");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TextView found = Listings.rows(home, TenantListViewFragment.class, R.id.recycler_view).getChildAt(0).findViewById(R.id.property_city_address);
        assertEquals("300 King Street West, Toronto", found.getText().toString());

        Activity details = Listings.myFirstListing(home);
        assertEquals("Apartment", text(details, R.id.txt_ptype));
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

        revised.findViewById(R.id.publish).performClick();
        Activity home = open(nextStarted(revised));
        assertEquals("1", text(Listings.type(addProperty(home), 2), R.id.bedrooms_number));
        assertEquals("2300", Listings.call("GET", "properties", Listings.token(tabs)).getAsJsonObject("data")
                .getAsJsonArray("property_data").get(0).getAsJsonObject().get("property_price").getAsString());
    }

    @Test
    public void theOwnerEditsAPublishedListingFromItsDetails() throws Exception {
        Activity tabs = signIn("1", "Lena", "lena@example.com");
        Activity summary = Listings.toSummary(addProperty(tabs), "2100", true, new ArrayList<>());
        summary.findViewById(R.id.publish).performClick();
        Activity details = Listings.myFirstListing(open(nextStarted(summary)));

        details.findViewById(R.id.edit_property).performClick();
        List<String> seen = new ArrayList<>();
        Activity revised = Listings.toSummary(open(nextStarted(details)), "2500", false, seen);
        assertEquals(ENTERED, seen);
        revised.findViewById(R.id.publish).performClick();
        assertTrue(open(nextStarted(revised)) instanceof LandlordTabBarActivity);
        assertEquals("Property updated", ShadowToast.getTextOfLatestToast());
        com.google.gson.JsonArray listed = Listings.call("GET", "properties", Listings.token(tabs)).getAsJsonObject("data")
                .getAsJsonArray("property_data");
        assertEquals(1, listed.size());
        assertEquals("2500", listed.get(0).getAsJsonObject().get("property_price").getAsString());
    }

    @Test
    public void aPublishedStudioOpensForEditingAsAStudio() throws Exception {
        Activity tabs = signIn("1", "Lena", "lena@example.com");
        Listings.listing(Listings.token(tabs), "5 Front Street", "property_type", "Apartment", "bedroom_count", "Studio");
        Activity details = Listings.myFirstListing(tabs);
        details.findViewById(R.id.edit_property).performClick();
        Activity rooms = Listings.type(open(nextStarted(details)), 1);
        assertEquals(rooms.getString(R.string.Studio), text(rooms, R.id.bedrooms_number));
    }

    @Test
    public void eachStepWantsItsFieldsAndClosingReturnsToTheTabBar() throws Exception {
        Activity tabs = signIn("1", "Lena", "lena@example.com");
        Activity rooms = Listings.type(addProperty(tabs), 1);
        assertEquals(rooms.getString(R.string.Studio), text(rooms, R.id.bedrooms_number));
        rooms.findViewById(R.id.bathrooms_minus_icon_ll).performClick();
        assertEquals("0.5", text(rooms, R.id.bathrooms_number));
        rooms.findViewById(R.id.next_btn).performClick();
        Activity address = open(nextStarted(rooms));

        assertRefused(address, R.string.Zip_Code_Must_be_Filled);
        ((EditText) address.findViewById(R.id.companyCurrentAddressEditext)).setText("A1A 1A1");
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertRefused(address, R.string.Zip_Code_Must_be_valid);
        ((EditText) address.findViewById(R.id.companyCurrentAddressEditext)).setText("M5V 2T6");
        idleUntil(() -> text(address, R.id.companyCurrentAddressEditext4).equals("Toronto"));
        assertRefused(address, R.string.Street_number_Must_be_Filled);
        ((EditText) address.findViewById(R.id.companyCurrentAddressEditext2)).setText("12");
        assertRefused(address, R.string.Street_Address_Must_be_Filled);
        ((EditText) address.findViewById(R.id.companyCurrentAddressEditext1)).setText("300 King Street West");

        Activity description = next(next(next(address)));
        assertRefused(description, R.string.Property_description_is_required);
        ((EditText) description.findViewById(R.id.description_editext)).setText("Bright studio");
        Activity price = next(next(next(description)));
        assertRefused(price, R.string.monthly_rent_fields);
        ((EditText) price.findViewById(R.id.montly_rent_editext)).setText("1500");
        assertRefused(price, R.string.square_feet_field);
        ((EditText) price.findViewById(R.id.area_editext)).setText("400");
        Activity summary = next(price);
        assertEquals("0", text(summary, R.id.bedroom_textview));
        assertTrue(summary.findViewById(R.id.no_pet_layout).isShown() && !summary.findViewById(R.id.dog_pet_layout).isShown());

        summary.findViewById(R.id.txt_close).performClick();
        Listings.confirm();
        assertEquals(LandlordTabBarActivity.class.getName(), nextStarted(summary).getComponent().getClassName());
    }

    private static Activity next(Activity step) throws Exception {
        step.findViewById(R.id.next_btn).performClick();
        return open(nextStarted(step));
    }

    private static void assertRefused(Activity step, int message) throws Exception {
        ShadowToast.reset();
        step.findViewById(R.id.next_btn).performClick();
        assertEquals(step.getString(message), ShadowToast.getTextOfLatestToast());
        assertEquals(null, org.robolectric.Shadows.shadowOf(step).getNextStartedActivity());
    }
}
