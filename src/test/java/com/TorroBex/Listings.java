package com.TorroBex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.TorroBex.Utils.AppUtil;
import com.TorroBex.fragments.LandLordListedFragment;
import com.TorroBex.manager.NetworkManager;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;

/**
 * Listings in the app: other users' listings and offers made through the server's endpoints, the
 * search as a new start of the app finds it, the drawer, confirmations, and the add-property
 * wizard walked as a user goes.
 */
public final class Listings {

    private Listings() {
    }

    /** A request to the server as the token's user, with a JSON body of the pairs; gives the reply. */
    public static JsonObject call(String method, String path, String token, String... kv) {
        HashMap<String, String> body = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            body.put(kv[i], kv[i + 1]);
        }
        String url = "https://www.app.example/api/v2/" + path, json = AppUtil.createJson(body);
        return method.equals("GET") ? NetworkManager.requestGetDataFromServer(url, JsonObject.class, token)
                : method.equals("PATCH") ? NetworkManager.requestPatchDataFromServer(url, JsonObject.class, json, token)
                : NetworkManager.requestDataFromServer(url, JsonObject.class, json, token);
    }

    /** The signed-in user's token. */
    public static String token(Activity activity) {
        return PreferenceManager.getDefaultSharedPreferences(activity).getString("HEADER_TOKEN", "");
    }

    private static String[] concat(String[] kv, String[] more) {
        String[] all = new String[kv.length + more.length];
        System.arraycopy(kv, 0, all, 0, kv.length);
        System.arraycopy(more, 0, all, kv.length, more.length);
        return all;
    }

    /** Lists a property in Toronto for the token's user, with more fields if given; gives its id. */
    public static String listing(String token, String street, String... more) {
        String[] kv = {"property_type", "Condo", "street_address", street, "city", "Toronto", "postal_code", "M5V 2T6",
                "lattitude", "43.6456", "longitude", "-79.3948", "property_price", "1900", "bedroom_count", "1", "washroom_count", "1"};
        return call("POST", "properties/", token, concat(kv, more)).getAsJsonObject("data").get("property_id").getAsString();
    }

    /**
     * Lists a property as the user whose token is given: a two-bedroom, one-bath condo at 1 King St,
     * Toronto, for $1500, unless the fields (name, value, ...) say otherwise.
     */
    public static void list(String token, String... fields) {
        String[] kv = {"street_address", "1 King St", "city", "Toronto", "property_price", "1500", "property_type", "Condo",
                "bedroom_count", "2", "washroom_count", "1", "lattitude", "43.65", "longitude", "-79.38"};
        call("POST", "properties/", token, concat(kv, fields));
    }

    /** The tenant's offer of $1850 on the property. */
    public static void offer(String tenant, String propertyId) {
        call("POST", "properties/offer", tenant, "property_id", propertyId, "move_in_date", "2027-01-01",
                "property_offer_price", "1850");
    }

    /** The tenant's offer on the landlord's property, accepted: the property is rented to the tenant. */
    public static void rent(String landlord, String tenant, String propertyId) {
        offer(tenant, propertyId);
        String offer = call("GET", "applicant", landlord).getAsJsonObject("data").getAsJsonArray("property_offers")
                .get(0).getAsJsonObject().get("id").getAsString();
        call("PATCH", "properties/offer/" + offer, landlord, "accept", "1");
    }

    /** Taps the drawer's row at the position; gives the screen it opens. */
    public static Activity drawer(Activity tabs, int position) throws Exception {
        RecyclerView rows = (RecyclerView) ((FragmentActivity) tabs).getSupportFragmentManager()
                .findFragmentById(R.id.fragment_navigation_drawer).getView();
        rows.getChildAt(position).performClick();
        return AppRun.open(AppRun.nextStarted(tabs));
    }

    /** Answers the dialog on screen with its positive button. */
    public static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void enter(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static Activity next(Activity screen, int button) throws Exception {
        screen.findViewById(button).performClick();
        return AppRun.open(AppRun.nextStarted(screen));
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
        AppRun.idleUntil(() -> grid.getChildCount() == count);
    }

    /** Picks Apartment and its row (1 Studio, 2 Loft) on the property-type step; gives the rooms step. */
    public static Activity type(Activity types, int row) throws Exception {
        ExpandableListView list = types.findViewById(R.id.exp_list);
        AppRun.idleUntil(() -> list.getChildCount() > 0);
        list.performItemClick(list.getChildAt(0), 0, 0);
        AppRun.idleUntil(() -> list.getChildCount() > 4);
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
            enter(address, R.id.companyCurrentAddressEditext, "M5V 2T6");
            enter(address, R.id.companyCurrentAddressEditext1, "300 King Street West");
            enter(address, R.id.companyCurrentAddressEditext2, "12");
        }
        AppRun.idleUntil(() -> !text(address, R.id.companyCurrentAddressEditext4).isEmpty());

        Activity place = next(address, R.id.next_btn);
        Spinner neighbourhoods = place.findViewById(R.id.neighborhood_spinner);
        AppRun.idleUntil(() -> neighbourhoods.getCount() > 1 && !text(place, R.id.walk_sore_editext).isEmpty());
        seen.add(neighbourhoods.getSelectedItem() + ", " + text(place, R.id.landmark_edittext));
        if (neighbourhoods.getSelectedItemPosition() == 0) neighbourhoods.setSelection(2);
        if (text(place, R.id.landmark_edittext).isEmpty()) enter(place, R.id.landmark_edittext, "Near the park");
        AppRun.idleUntil(() -> true);

        Activity amenities = next(place, R.id.next_btn);
        RecyclerView grid = amenities.findViewById(R.id.building_recycler_view);
        AppRun.idleUntil(() -> grid.getChildCount() > 0);
        ToggleButton first = grid.getChildAt(0).findViewById(R.id.toggle_btn);
        seen.add(first.isChecked() ? "Gym" : "no amenity");
        if (!first.isChecked()) first.performClick();

        Activity description = next(amenities, R.id.next_btn);
        seen.add(text(description, R.id.description_editext));
        if (text(description, R.id.description_editext).isEmpty()) enter(description, R.id.description_editext, "Bright loft");

        Activity pets = next(description, R.id.next_btn);
        boolean dogs = ((TextView) pets.findViewById(R.id.dog_allowed_textview)).getCurrentTextColor()
                == pets.getResources().getColor(R.color.color_ff3366);
        seen.add(dogs ? "dogs" : "no dogs");
        if (!dogs) pets.findViewById(R.id.dog_linearlayout).performClick();

        Activity pictures = next(pets, R.id.next_btn);
        RecyclerView taken = pictures.findViewById(R.id.recycle);
        AppRun.idleUntil(() -> true);
        seen.add(taken.getChildCount() + " photos");
        if (photos) {
            photo(pictures, taken, 1);
            photo(pictures, taken, 2);
            taken.getChildAt(0).findViewById(R.id.click_to_delete).performClick();
            AppRun.idleUntil(() -> taken.getChildCount() == 1 && "Image deleted".equals(
                    org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        }

        Activity price = next(pictures, R.id.next_btn);
        seen.add("$" + text(price, R.id.montly_rent_editext) + ", " + text(price, R.id.area_editext) + " sq ft");
        enter(price, R.id.montly_rent_editext, rent);
        enter(price, R.id.area_editext, "850");
        return next(price, R.id.next_btn);
    }

    /** From the tab bar's drawer, My Properties, then the details of the first listed one. */
    public static Activity myFirstListing(Activity tabs) throws Exception {
        Activity mine = drawer(tabs, 2);
        rows(mine, LandLordListedFragment.class, R.id.recyclerView_listed).getChildAt(0).performClick();
        Activity details = AppRun.open(AppRun.nextStarted(mine));
        AppRun.idleUntil(() -> !text(details, R.id.txt_ptype).isEmpty());
        return details;
    }

    /** The list of the id in the page of the fragment class that the screen shows, once it has rows. */
    public static RecyclerView rows(Activity screen, Class<? extends Fragment> page, int list) throws Exception {
        RecyclerView[] rows = new RecyclerView[1];
        AppRun.idleUntil(() -> {
            for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments())
                if (page.isInstance(f) && f.getView() != null) rows[0] = f.getView().findViewById(list);
            return rows[0] != null && rows[0].getChildCount() > 0;
        });
        return rows[0];
    }
}
