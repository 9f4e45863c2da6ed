package com.TorroBex;

import static com.TorroBex.AppRun.idleUntil;
import static com.TorroBex.AppRun.next;
import static com.TorroBex.AppRun.text;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.TorroBex.fragments.LandLordListedFragment;
import com.TorroBex.model.ApplicantModel;
import com.TorroBex.model.TenantSearchModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/**
 * Listings in the app: other users' listings, offers and rentals made through the server's
 * endpoints, a listing's details as the search opens them, and the add-property wizard walked as
 * a user goes.
 */
public final class Listings {

    private Listings() {
    }

    /**
     * Lists a property as the user whose token is given: a two-bedroom, one-bath condo at 1 King St,
     * Toronto, for $1500, unless the fields (name, value, ...) say otherwise; gives its reference.
     */
    public static String list(String token, String... fields) {
        String[] kv = {"street_address", "1 King St", "city", "Toronto", "property_price", "1500", "property_type", "Condo",
                "bedroom_count", "2", "washroom_count", "1", "lattitude", "43.65", "longitude", "-79.38"};
        return AppRun.call("POST", "properties/", JsonObject.class, token, AppRun.concat(kv, fields)).getAsJsonObject("data")
                .get("property_unique_ref_no").getAsString();
    }

    /** The user's listings as the server keeps them. */
    public static JsonArray listed(String token) {
        return AppRun.call("GET", "properties", JsonObject.class, token).getAsJsonObject("data").getAsJsonArray("property_data");
    }

    /** The tenant's offer on the property: $1850, moving in on 1 January 2027, unless the fields say otherwise. */
    public static void offer(String tenant, String property, String... fields) {
        String[] kv = {"property_id", property, "move_in_date", "2027-01-01", "property_offer_price", "1850"};
        AppRun.call("POST", "properties/offer", JsonObject.class, tenant, AppRun.concat(kv, fields));
    }

    /** The tenant's offer on the landlord's property, accepted: the property is rented to the tenant. */
    public static void rent(String landlord, String tenant, String property) {
        offer(tenant, property);
        String offer = AppRun.call("GET", "applicant?page=1", ApplicantModel.class, landlord).getData().getProperty_offers().get(0).getId();
        AppRun.call("PATCH", "properties/offer/" + offer, JsonObject.class, landlord, "accept", "1");
    }

    /** How many properties the user has favourited. */
    public static int favourites(String token) {
        return AppRun.call("GET", "favourites", TenantSearchModel.class, token).getData().getProperty_data().size();
    }

    /** Searches the city from the toolbar's search field. */
    public static void search(Activity tabs, String city) {
        AutoCompleteTextView search = tabs.findViewById(R.id.toolbar).findViewById(R.id.search_view);
        search.setText(city);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** How many rows the screen's list of properties shows: none while it has no adapter or is hidden. */
    public static int shown(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        return list.getAdapter() == null || !list.isShown() ? 0 : list.getAdapter().getItemCount();
    }

    /** Taps the one row of the screen's list of properties; gives the details it opens, once loaded. */
    public static Activity details(Activity screen) throws Exception {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        assertTrue(idleUntil(() -> list.getChildCount() == 1));
        list.getChildAt(0).performClick();
        Activity detail = AppRun.open(AppRun.nextStarted(screen));
        assertTrue(idleUntil(() -> !text(detail, R.id.name_txt).isEmpty()));
        return detail;
    }

    /** Takes a photo with the camera screen the step starts. */
    private static void photo(Activity photos, RecyclerView grid, int count) throws Exception {
        shadowOf(photos.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        photos.getApplicationInfo().targetSdkVersion = 30; // keeps the camera's file Uri: Robolectric has no media store
        photos.findViewById(R.id.camera_icon).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(photos).getNextStartedActivityForResult();
        shadowOf(photos).getNextStartedActivity();
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.write(new File(output.getPath()).toPath(), new byte[] {1, 2, 3});
        shadowOf(photos).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        idleUntil(() -> grid.getChildCount() == count);
    }

    /** Picks Apartment and its row (1 Studio, 2 Loft) on the property-type step; gives the rooms step. */
    public static Activity type(Activity types, int row) throws Exception {
        ExpandableListView list = types.findViewById(R.id.exp_list);
        idleUntil(() -> list.getChildCount() > 0);
        list.performItemClick(list.getChildAt(0), 0, 0);
        idleUntil(() -> list.getChildCount() > 4);
        list.getChildAt(row).findViewById(R.id.child_ll).performClick();
        return AppRun.open(AppRun.nextStarted(types));
    }

    /**
     * Walks the wizard from the property-type step to the summary: Apartment, Loft; two bedrooms;
     * M5V 2T6, 300 King Street West, unit 12; The Annex near the park; the first building
     * amenity; a description; dogs; with photos, two taken and the first removed; then the rent
     * and 850 sq ft. A step that shows earlier entries keeps them, and what each shows on arrival
     * is added to seen.
     */
    public static Activity toSummary(Activity types, String rent, boolean photos, List<String> seen) throws Exception {
        Activity rooms = type(types, 2);
        seen.add(text(rooms, R.id.bedrooms_number) + " bd " + text(rooms, R.id.bathrooms_number) + " ba");
        if (text(rooms, R.id.bedrooms_number).equals("1")) rooms.findViewById(R.id.bedrooms_plus_icon_ll).performClick();

        Activity address = next(rooms, R.id.next_btn);
        seen.add(text(address, R.id.companyCurrentAddressEditext) + ", " + text(address, R.id.companyCurrentAddressEditext1)
                + ", " + text(address, R.id.companyCurrentAddressEditext2));
        if (text(address, R.id.companyCurrentAddressEditext).isEmpty()) {
            AppRun.type(address, R.id.companyCurrentAddressEditext, "M5V 2T6");
            AppRun.type(address, R.id.companyCurrentAddressEditext1, "300 King Street West");
            AppRun.type(address, R.id.companyCurrentAddressEditext2, "12");
        }
        idleUntil(() -> !text(address, R.id.companyCurrentAddressEditext4).isEmpty());

        Activity place = next(address, R.id.next_btn);
        Spinner neighbourhoods = place.findViewById(R.id.neighborhood_spinner);
        idleUntil(() -> neighbourhoods.getCount() > 1 && !text(place, R.id.walk_sore_editext).isEmpty());
        seen.add(neighbourhoods.getSelectedItem() + ", " + text(place, R.id.landmark_edittext));
        if (neighbourhoods.getSelectedItemPosition() == 0) neighbourhoods.setSelection(2);
        if (text(place, R.id.landmark_edittext).isEmpty()) AppRun.type(place, R.id.landmark_edittext, "Near the park");
        idleUntil(() -> true);

        Activity amenities = next(place, R.id.next_btn);
        RecyclerView grid = amenities.findViewById(R.id.building_recycler_view);
        idleUntil(() -> grid.getChildCount() > 0);
        ToggleButton first = grid.getChildAt(0).findViewById(R.id.toggle_btn);
        seen.add(first.isChecked() ? "Gym" : "no amenity");
        if (!first.isChecked()) first.performClick();

        Activity description = next(amenities, R.id.next_btn);
        seen.add(text(description, R.id.description_editext));
        if (text(description, R.id.description_editext).isEmpty()) AppRun.type(description, R.id.description_editext, "Bright loft");

        Activity pets = next(description, R.id.next_btn);
        boolean dogs = ((TextView) pets.findViewById(R.id.dog_allowed_textview)).getCurrentTextColor()
                == pets.getResources().getColor(R.color.color_ff3366);
        seen.add(dogs ? "dogs" : "no dogs");
        if (!dogs) pets.findViewById(R.id.dog_linearlayout).performClick();

        Activity pictures = next(pets, R.id.next_btn);
        RecyclerView taken = pictures.findViewById(R.id.recycle);
        idleUntil(() -> true);
        seen.add(taken.getChildCount() + " photos");
        if (photos) {
            photo(pictures, taken, 1);
            photo(pictures, taken, 2);
            taken.getChildAt(0).findViewById(R.id.click_to_delete).performClick();
            idleUntil(() -> taken.getChildCount() == 1 && "Image deleted".equals(ShadowToast.getTextOfLatestToast()));
        }

        Activity price = next(pictures, R.id.next_btn);
        seen.add("$" + text(price, R.id.montly_rent_editext) + ", " + text(price, R.id.area_editext) + " sq ft");
        AppRun.type(price, R.id.montly_rent_editext, rent);
        AppRun.type(price, R.id.area_editext, "850");
        return next(price, R.id.next_btn);
    }

    /** From the tab bar's drawer, My Properties, then the details of the first listed one. */
    public static Activity myFirstListing(Activity tabs) throws Exception {
        Activity mine = AppRun.drawer(tabs, 2);
        AppRun.rows(mine, LandLordListedFragment.class).getChildAt(0).performClick();
        Activity details = AppRun.open(AppRun.nextStarted(mine));
        idleUntil(() -> !text(details, R.id.txt_ptype).isEmpty());
        return details;
    }
}
